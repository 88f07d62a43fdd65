// Stand-in for Minecraft's layout element: a widget or a layout that a layout can place.
package net.minecraft;

import java.util.function.Consumer;

public interface LayoutElement {
    int method_25368();

    int method_25364();

    void method_48229(int x, int y);

    void forEachWidget(Consumer<class_339> consumer);
}
