// Stand-in for Minecraft's client: the local player and one other entity in a world, the clipboard,
// the options and the open screen, at a fixed GUI size.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_1297 field_1724;
    public final Options field_1690 = new Options();
    public final Clipboard field_1774 = new Clipboard();
    private final int width;
    private final int height;
    private class_638 world;
    private class_1297 other;
    private class_437 screen;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
        joinWorld();
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen at the GUI size; null goes back to the game. */
    public void method_1507(class_437 screen) {
        if (this.screen != null) {
            this.screen.method_25432();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    public class_437 getScreen() {
        return screen;
    }

    public class_638 getWorld() {
        return world;
    }

    public class_1297 getOther() {
        return other;
    }

    public void tick() {
        world.tick();
    }

    /** Leaves the world, whose particles are cleared, and joins a new one. */
    public void leaveWorld() {
        world.getParticleManager().method_48015();
        joinWorld();
    }

    private void joinWorld() {
        world = new class_638();
        field_1724 = new class_1297("player", 0.0D, class_638.GROUND_Y, 0.0D);
        other = new class_1297("other", 4.0D, class_638.GROUND_Y, 0.0D);
    }

    public static final class Options {
    }

    public static final class Clipboard {
        private String text = "";

        public void method_1455(String text) {
            this.text = text;
        }

        public String method_1460() {
            return text;
        }
    }
}
