// Stand-in for Controlify's API (not served here): changes a controller's look input per axis.
package dev.isxander.controlify.api.ingameinput;

import java.util.function.BiFunction;

public interface LookInputModifier {

    /**
     * The controller is a plain Object here, not Controlify's own controller type.
     */
    float modifyX(float x, Object controller);

    float modifyY(float y, Object controller);

    static LookInputModifier functional(BiFunction<Float, Object, Float> x, BiFunction<Float, Object, Float> y) {
        return new LookInputModifier() {
            @Override
            public float modifyX(float value, Object controller) {
                return x.apply(value, controller);
            }

            @Override
            public float modifyY(float value, Object controller) {
                return y.apply(value, controller);
            }
        };
    }
}
