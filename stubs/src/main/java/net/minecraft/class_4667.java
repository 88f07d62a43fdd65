// Stand-in for Minecraft's options screen: on init it builds its header, its body option list and its
// footer, lays them out and adds their widgets; closing returns to the parent.
package net.minecraft;

public abstract class class_4667 extends class_437 {
    protected final class_437 field_21335;
    public HeaderFooterLayout field_49503 = new HeaderFooterLayout();
    protected class_353 field_51824;

    public class_4667(class_437 parent, class_310.Options options, class_2561 title) {
        super(title);
        this.field_21335 = parent;
    }

    @Override
    protected void method_25426() {
        field_49503 = new HeaderFooterLayout();
        method_57732();
        field_51824 = new class_353();
        method_60325();
        method_31387();
        field_49503.arrange(field_22789, field_22790, field_51824);
        field_49503.forEachWidget(this::method_37063);
        field_51824.forEachWidget(this::method_37063);
    }

    protected void method_57732() {
    }

    protected abstract void method_60325();

    protected void method_31387() {
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(field_21335);
    }
}
