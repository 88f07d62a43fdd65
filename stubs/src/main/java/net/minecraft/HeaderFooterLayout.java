// Stand-in for Minecraft's header-and-footer layout of an options screen: the header centred at the
// top, the body below it and the footer centred at the bottom.
package net.minecraft;

import java.util.function.Consumer;

public final class HeaderFooterLayout {
    private static final int FOOTER_HEIGHT = 33;
    private int headerHeight = 33;
    private LayoutElement header;
    private LayoutElement footer;

    public void method_48995(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void method_48992(LayoutElement header) {
        this.header = header;
    }

    public void method_48996(LayoutElement footer) {
        this.footer = footer;
    }

    void arrange(int width, int height, LayoutElement body) {
        if (header != null) {
            header.method_48229((width - header.method_25368()) / 2, (headerHeight - header.method_25364()) / 2);
        }
        body.method_48229((width - body.method_25368()) / 2, headerHeight + 4);
        if (footer != null) {
            footer.method_48229((width - footer.method_25368()) / 2, height - FOOTER_HEIGHT + (FOOTER_HEIGHT - footer.method_25364()) / 2);
        }
    }

    void forEachWidget(Consumer<class_339> consumer) {
        if (header != null) {
            header.forEachWidget(consumer);
        }
        if (footer != null) {
            footer.forEachWidget(consumer);
        }
    }
}
