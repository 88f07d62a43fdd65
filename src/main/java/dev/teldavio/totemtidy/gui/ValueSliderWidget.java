/*
 * Maps a real-valued range onto a slider position between 0 and 1 stored in field_22753. Labels
 * come from messageFactory and values are written out through valueConsumer. The constructor sets
 * the label only, so building a slider does not write back.
 */
package dev.teldavio.totemtidy.gui;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.class_2561;
import net.minecraft.class_357;

final class ValueSliderWidget extends class_357 {
    private final double min;
    private final double max;
    private final DoubleConsumer valueConsumer;
    private final DoubleFunction<class_2561> messageFactory;

    ValueSliderWidget(int width, double initialValue, double min, double max,
            DoubleConsumer valueConsumer, DoubleFunction<class_2561> messageFactory) {
        super(0, 0, width, 20, class_2561.method_43473(), normalize(initialValue, min, max));
        this.min = min;
        this.max = max;
        this.valueConsumer = valueConsumer;
        this.messageFactory = messageFactory;
        method_25346();
    }

    @Override
    protected void method_25346() {
        method_25355(messageFactory.apply(currentValue()));
    }

    @Override
    protected void method_25344() {
        valueConsumer.accept(currentValue());
    }

    void setCurrentValue(double value) {
        // Clamps the value, then updates the label and pushes the value to the consumer, which is
        // how reset actions update the draft.
        this.field_22753 = normalize(value, min, max);
        method_25346();
        method_25344();
    }

    private double currentValue() {
        // Converts the stored position back to the range, e.g. min 0.5, max 2 and position 0.4
        // give 0.5 + 0.4 × 1.5 = 1.1.
        return min + this.field_22753 * (max - min);
    }

    private static double normalize(double value, double min, double max) {
        // Values outside the range are clamped, e.g. 3 with min 0.5 and max 2 gives about 1.67 and
        // is stored as 1.0.
        return Math.max(0.0, Math.min(1.0, (value - min) / (max - min)));
    }
}
