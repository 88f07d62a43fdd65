// Stand-in for Minecraft's option list: rows of two 150-wide widgets, or one that spans both columns.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Lays its rows out from the given corner, 25 apart, with the second column 160 to the right, and
 * has no scrolling or list frame as the game's list does.
 */
public class class_353 implements LayoutElement {
    private static final int WIDTH = 310;
    private static final int ROW_HEIGHT = 25;
    private final List<class_339[]> rows = new ArrayList<>();

    public void method_20407(class_339 left, class_339 right) {
        if (right == null) {
            left.method_25358(WIDTH);
        }
        rows.add(right == null ? new class_339[] {left} : new class_339[] {left, right});
    }

    @Override
    public void method_48229(int x, int y) {
        for (int row = 0; row < rows.size(); row++) {
            class_339[] widgets = rows.get(row);
            for (int column = 0; column < widgets.length; column++) {
                widgets[column].method_48229(x + column * (WIDTH - 150), y + row * ROW_HEIGHT);
            }
        }
    }

    @Override
    public void forEachWidget(Consumer<class_339> consumer) {
        rows.forEach(widgets -> List.of(widgets).forEach(consumer));
    }

    @Override
    public int method_25368() {
        return WIDTH;
    }

    @Override
    public int method_25364() {
        return rows.size() * ROW_HEIGHT;
    }
}
