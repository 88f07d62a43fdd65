// Stand-in for Minecraft's linear layout: places its elements in a row or a column with spacing,
// centring those whose positioner asks for it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_8667 implements LayoutElement {
    private final boolean vertical;
    private final List<LayoutElement> elements = new ArrayList<>();
    private final List<class_7847> positioners = new ArrayList<>();
    private int spacing;
    private int x;
    private int y;

    private class_8667(boolean vertical) {
        this.vertical = vertical;
    }

    public static class_8667 method_52741() {
        return new class_8667(true);
    }

    public static class_8667 method_52742() {
        return new class_8667(false);
    }

    public class_8667 method_52735(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * Only the centring flag set through the positioner has any effect here; Minecraft's
     * positioner also carries margins and other alignments, which this stub has no fields for.
     */
    public <T extends LayoutElement> T method_52738(T element, Consumer<class_7847> positioner) {
        class_7847 settings = new class_7847();
        positioner.accept(settings);
        elements.add(element);
        positioners.add(settings);
        return element;
    }

    public class_4185 method_52736(class_4185 button) {
        return method_52738(button, settings -> { });
    }

    /** Places the elements from this layout's corner. */
    public void method_48222() {
        int offset = 0;
        for (int index = 0; index < elements.size(); index++) {
            LayoutElement element = elements.get(index);
            boolean centered = positioners.get(index).centered;
            if (vertical) {
                element.method_48229(x + (centered ? (method_25368() - element.method_25368()) / 2 : 0), y + offset);
                offset += element.method_25364() + spacing;
            } else {
                element.method_48229(x + offset, y + (centered ? (method_25364() - element.method_25364()) / 2 : 0));
                offset += element.method_25368() + spacing;
            }
        }
    }

    private int across() {
        return elements.stream().mapToInt(element -> vertical ? element.method_25368() : element.method_25364()).max().orElse(0);
    }

    private int along() {
        int along = elements.stream().mapToInt(element -> vertical ? element.method_25364() : element.method_25368()).sum();
        return along + spacing * Math.max(0, elements.size() - 1);
    }

    @Override
    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
        method_48222();
    }

    @Override
    public void forEachWidget(Consumer<class_339> consumer) {
        elements.forEach(element -> element.forEachWidget(consumer));
    }

    @Override
    public int method_25368() {
        return vertical ? across() : along();
    }

    @Override
    public int method_25364() {
        return vertical ? along() : across();
    }
}
