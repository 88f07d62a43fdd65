// Stand-in for Minecraft's entity: a position and a box (0.6 wide, 1.8 high) standing on it.
package net.minecraft;

import java.util.Random;

public class class_1297 {
    private static final double WIDTH = 0.6D;
    private static final double HEIGHT = 1.8D;
    private final Random random = new Random();
    private final String name;
    private final double x;
    private final double y;
    private final double z;

    public class_1297(String name, double x, double y, double z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getName() {
        return name;
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }

    /** The height at a fraction of the box, 0 at the feet and 1 at the top. */
    public double method_23323(double heightScale) {
        return y + HEIGHT * heightScale;
    }

    /** A random x in the box, at most widthScale of the width from the centre. */
    public double method_23316(double widthScale) {
        return x + WIDTH * (2.0D * random.nextDouble() - 1.0D) * widthScale;
    }

    public double method_23324(double widthScale) {
        return z + WIDTH * (2.0D * random.nextDouble() - 1.0D) * widthScale;
    }
}
