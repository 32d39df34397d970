/*
 * Describes the outline of a shape: a treatment and a size for each of the four corners and a
 * treatment for each of the four edges. Models are built through Builder, either directly or from
 * theme attributes, where a shape appearance style and an optional overlay style are read and each
 * corner's family and size fall back to shared values. Changes go through toBuilder: the with and
 * transform methods copy the model into a Builder, alter it and build a new model, leaving the
 * original as it was.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import app.resources.ResourceIds;

public class ShapeAppearanceModel {
    /**
     * A relative corner size of 0.5 kept as one shared instance for callers.
     */
    public static final CornerSize HALF_SIZE = new RelativeCornerSize(0.5f);
    /**
     * One treatment and one size per corner and one treatment per edge; the public constructor and
     * the Builder fill every field.
     */
    CornerSize bottomLeftCornerSize;
    CornerTreatment bottomLeftCorner;
    EdgeTreatment bottomEdge;
    CornerSize bottomRightCornerSize;
    CornerTreatment bottomRightCorner;
    EdgeTreatment leftEdge;
    EdgeTreatment rightEdge;
    EdgeTreatment topEdge;
    CornerSize topLeftCornerSize;
    CornerTreatment topLeftCorner;
    CornerSize topRightCornerSize;
    CornerTreatment topRightCorner;

    /**
     * Maps one corner size to another; transformCornerSizes applies it to each corner in turn.
     */
    public interface CornerSizeOperator {
        CornerSize apply(CornerSize cornerSize);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut with a fallback corner size of 0, used for any corner the styles leave unset.
     */
    public static Builder builder(Context context, AttributeSet attributeSet, int i, int i2) {
        return builderWithDefaults(context, attributeSet, i, i2, 0);
    }

    /**
     * i and i2 are the default style attribute and default style resource passed to
     * obtainStyledAttributes; i3 becomes an absolute fallback corner size.
     */
    public static Builder builderWithDefaults(Context context, AttributeSet attributeSet, int i, int i2, int i3) {
        return builderFromAttributes(context, attributeSet, i, i2, new AbsoluteCornerSize(i3));
    }

    public static Builder builderFromAttributes(Context context, AttributeSet attributeSet, int i, int i2, CornerSize cornerSize) {
        // Only the two style resource ids are read here, each 0 when absent, and the array is
        // recycled before they are used.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.MaterialShape, i, i2);
        int resourceId = obtainStyledAttributes.getResourceId(ResourceIds.MaterialShape_shapeAppearance, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(ResourceIds.MaterialShape_shapeAppearanceOverlay, 0);
        obtainStyledAttributes.recycle();
        return builderFromStyle(context, resourceId, resourceId2, cornerSize);
    }

    public static Builder builder(Context context, int i, int i2) {
        return builderWithDefaults(context, i, i2, 0);
    }

    /**
     * Same as the attribute path, but with the style ids given directly instead of read from an
     * AttributeSet.
     */
    private static Builder builderWithDefaults(Context context, int i, int i2, int i3) {
        return builderFromStyle(context, i, i2, new AbsoluteCornerSize(i3));
    }

    private static Builder builderFromStyle(Context context, int i, int i2, CornerSize cornerSize) {
        // Wrapping the context applies the style as a theme; the overlay is wrapped on top so its
        // values win where both set an attribute, and 0 means no overlay.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, i);
        if (i2 != 0) {
            contextThemeWrapper = new ContextThemeWrapper(contextThemeWrapper, i2);
        }
        TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(ResourceIds.ShapeAppearance);
        try {
            // Each corner's family falls back to the shared cornerFamily, which itself falls back
            // to 0.
            int i3 = obtainStyledAttributes.getInt(ResourceIds.ShapeAppearance_cornerFamily, 0);
            int i4 = obtainStyledAttributes.getInt(ResourceIds.ShapeAppearance_cornerFamilyTopLeft, i3);
            int i5 = obtainStyledAttributes.getInt(ResourceIds.ShapeAppearance_cornerFamilyTopRight, i3);
            int i6 = obtainStyledAttributes.getInt(ResourceIds.ShapeAppearance_cornerFamilyBottomRight, i3);
            int i7 = obtainStyledAttributes.getInt(ResourceIds.ShapeAppearance_cornerFamilyBottomLeft, i3);
            // Sizes fall back the same way, ending at the size passed in. Example: cornerSize 8dp
            // with cornerSizeTopLeft 50% gives a top-left relative size of 0.5 and the pixel value
            // of 8dp on the other three corners.
            CornerSize readCornerSize = readCornerSize(obtainStyledAttributes, ResourceIds.ShapeAppearance_cornerSize, cornerSize);
            CornerSize readCornerSize2 = readCornerSize(obtainStyledAttributes, ResourceIds.ShapeAppearance_cornerSizeTopLeft, readCornerSize);
            CornerSize readCornerSize3 = readCornerSize(obtainStyledAttributes, ResourceIds.ShapeAppearance_cornerSizeTopRight, readCornerSize);
            CornerSize readCornerSize4 = readCornerSize(obtainStyledAttributes, ResourceIds.ShapeAppearance_cornerSizeBottomRight, readCornerSize);
            CornerSize readCornerSize5 = readCornerSize(obtainStyledAttributes, ResourceIds.ShapeAppearance_cornerSizeBottomLeft, readCornerSize);
            // Each setter with a family sets the treatment first and then the size, so the size
            // read from the style replaces any size the treatment carries.
            return new Builder().setTopLeftCorner(i4, readCornerSize2).setTopRightCorner(i5, readCornerSize3).setBottomRightCorner(i6, readCornerSize4).setBottomLeftCorner(i7, readCornerSize5);
        } finally {
            // Recycled in finally so the array is returned even if reading or building throws.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Returns the default when the attribute is unset, which peekValue reports as null.
     */
    private static CornerSize readCornerSize(TypedArray typedArray, int i, CornerSize cornerSize) {
        TypedValue peekValue = typedArray.peekValue(i);
        if (peekValue == null) {
            return cornerSize;
        }
        // A fraction is read against base 1, so 50% becomes 0.5; a dimension is converted to whole
        // pixels with the display metrics.
        int i2 = peekValue.type;
        // Type 5 is a dimension, type 6 a fraction; anything else keeps the default.
        return i2 != 5 ? i2 != 6 ? cornerSize : new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f)) : new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
    }

    public CornerTreatment getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public CornerSize getTopLeftCornerSize() {
        return this.topLeftCornerSize;
    }

    public CornerTreatment getTopRightCorner() {
        return this.topRightCorner;
    }

    public CornerSize getTopRightCornerSize() {
        return this.topRightCornerSize;
    }

    public CornerTreatment getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public CornerSize getBottomRightCornerSize() {
        return this.bottomRightCornerSize;
    }

    public CornerTreatment getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public CornerSize getBottomLeftCornerSize() {
        return this.bottomLeftCornerSize;
    }

    public EdgeTreatment getLeftEdge() {
        return this.leftEdge;
    }

    public EdgeTreatment getTopEdge() {
        return this.topEdge;
    }

    public EdgeTreatment getRightEdge() {
        return this.rightEdge;
    }

    public EdgeTreatment getBottomEdge() {
        return this.bottomEdge;
    }

    /**
     * True only when all four edges are exactly the base EdgeTreatment class (subclasses fail),
     * all four corner sizes resolve to the same value for rectF, and every corner is a
     * RoundedCornerTreatment or a subclass of it. Sizes are compared with exact float equality, so
     * 8.0 and 8.0001 differ. Example: four rounded corners of 8 px with plain edges give true; one
     * cut corner gives false.
     */
    public boolean isRoundRect(RectF rectF) {
        boolean z = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        boolean z2 = this.topRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize;
        boolean z3 = (this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment);
        return z && z2 && z3;
    }

    /**
     * The new builder holds the same treatment, size and edge objects, not copies.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Replaces all four sizes with absolute size f and keeps the treatments and edges.
     */
    public ShapeAppearanceModel withCornerSize(float f) {
        return toBuilder().setAllCornerSizes(f).build();
    }

    /**
     * Unlike the float overload, all four corners end up sharing this one object.
     */
    public ShapeAppearanceModel withCornerSize(CornerSize cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * The operator is called once per corner, in the order top-left, top-right, bottom-left,
     * bottom-right, on the current sizes.
     */
    public ShapeAppearanceModel transformCornerSizes(CornerSizeOperator cornerSizeOperator) {
        return toBuilder().setTopLeftCornerSize(cornerSizeOperator.apply(getTopLeftCornerSize())).setTopRightCornerSize(cornerSizeOperator.apply(getTopRightCornerSize())).setBottomLeftCornerSize(cornerSizeOperator.apply(getBottomLeftCornerSize())).setBottomRightCornerSize(cornerSizeOperator.apply(getBottomRightCornerSize())).build();
    }

    /**
     * Copies the builder's current references; later setter calls reassign builder fields, so they
     * do not change a model already built.
     */
    private ShapeAppearanceModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    /**
     * Same defaults as a new Builder: default corner and edge treatments and absolute sizes of 0.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
        this.topRightCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
        this.bottomRightCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
        this.bottomLeftCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
        this.rightEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
        this.bottomEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
        this.leftEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
    }

    /**
     * Every setter returns the builder so calls can be chained, and build may be called more than
     * once, each time making a new model.
     */
    public static final class Builder {
        private CornerSize bottomLeftCornerSize;
        private CornerTreatment bottomLeftCorner;
        private EdgeTreatment bottomEdge;
        private CornerSize bottomRightCornerSize;
        private CornerTreatment bottomRightCorner;
        private EdgeTreatment leftEdge;
        private EdgeTreatment rightEdge;
        private EdgeTreatment topEdge;
        private CornerSize topLeftCornerSize;
        private CornerTreatment topLeftCorner;
        private CornerSize topRightCornerSize;
        private CornerTreatment topRightCorner;

        public Builder() {
            this.topLeftCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.topRightCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.bottomRightCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.bottomLeftCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
            this.rightEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
            this.bottomEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
            this.leftEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
        }

        // Returns -1 when the treatment carries no size of its own.
        private static float cornerSizeOf(CornerTreatment cornerTreatment) {
            // Rounded treatments report their radius and cut treatments their size; a treatment
            // whose own value is exactly -1 is handled like one with none.
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) cornerTreatment).radius;
            }
            if (cornerTreatment instanceof CutCornerTreatment) {
                return ((CutCornerTreatment) cornerTreatment).size;
            }
            return -1.0f;
        }

        /**
         * The CornerSize form keeps the object as given; the float form wraps the value in a new
         * AbsoluteCornerSize.
         */
        public Builder setTopLeftCornerSize(CornerSize cornerSize) {
            this.topLeftCornerSize = cornerSize;
            return this;
        }

        public Builder setTopLeftCornerSize(float f) {
            this.topLeftCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        /**
         * Sets the treatment for family i, then the given size, so the size argument wins over any
         * size the treatment carries.
         */
        public Builder setTopRightCorner(int i, CornerSize cornerSize) {
            return setTopRightCorner(CornerTreatmentFactory.getCornerTreatment(i)).setTopRightCornerSize(cornerSize);
        }

        /**
         * Besides storing the treatment, copies its radius or cut size into the corner size as an
         * absolute size; other treatments leave the size as it was.
         */
        public Builder setTopRightCorner(CornerTreatment cornerTreatment) {
            this.topRightCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setTopRightCornerSize(cornerSizeOf);
            }
            return this;
        }

        public Builder setTopRightCornerSize(CornerSize cornerSize) {
            this.topRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Each call makes a separate model from the builder's current state, so one builder can
         * produce several models.
         */
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        public Builder setTopRightCornerSize(float f) {
            this.topRightCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        /**
         * Gives each corner its own AbsoluteCornerSize object of value f.
         */
        public Builder setAllCornerSizes(float f) {
            return setTopLeftCornerSize(f).setTopRightCornerSize(f).setBottomRightCornerSize(f).setBottomLeftCornerSize(f);
        }

        /**
         * All four corners share the one CornerSize object passed in.
         */
        public Builder setAllCornerSizes(CornerSize cornerSize) {
            return setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize).setBottomRightCornerSize(cornerSize);
        }

        public Builder setBottomLeftCorner(int i, CornerSize cornerSize) {
            return setBottomLeftCorner(CornerTreatmentFactory.getCornerTreatment(i)).setBottomLeftCornerSize(cornerSize);
        }

        /**
         * Same rule as setTopRightCorner: a rounded or cut treatment also sets this corner's size.
         */
        public Builder setBottomLeftCorner(CornerTreatment cornerTreatment) {
            this.bottomLeftCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setBottomLeftCornerSize(cornerSizeOf);
            }
            return this;
        }

        public Builder setBottomLeftCornerSize(float f) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        public Builder setBottomLeftCornerSize(CornerSize cornerSize) {
            this.bottomLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Family i picks the treatment, then cornerSize replaces whatever size that treatment
         * implied.
         */
        public Builder setBottomRightCorner(int i, CornerSize cornerSize) {
            return setBottomRightCorner(CornerTreatmentFactory.getCornerTreatment(i)).setBottomRightCornerSize(cornerSize);
        }

        /**
         * A rounded or cut treatment also overwrites the bottom-right size with its own value.
         */
        public Builder setBottomRightCorner(CornerTreatment cornerTreatment) {
            this.bottomRightCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setBottomRightCornerSize(cornerSizeOf);
            }
            return this;
        }

        public Builder setBottomRightCornerSize(float f) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        public Builder setBottomRightCornerSize(CornerSize cornerSize) {
            this.bottomRightCornerSize = cornerSize;
            return this;
        }

        public Builder setTopLeftCorner(int i, CornerSize cornerSize) {
            return setTopLeftCorner(CornerTreatmentFactory.getCornerTreatment(i)).setTopLeftCornerSize(cornerSize);
        }

        /**
         * A rounded or cut treatment also overwrites the top-left size with its own value.
         */
        public Builder setTopLeftCorner(CornerTreatment cornerTreatment) {
            this.topLeftCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setTopLeftCornerSize(cornerSizeOf);
            }
            return this;
        }

        /**
         * Starts from the defaults and then overwrites all twelve fields with the model's values,
         * so the result matches the model exactly.
         */
        public Builder(ShapeAppearanceModel shapeAppearanceModel) {
            this.topLeftCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.topRightCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.bottomRightCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.bottomLeftCorner = CornerTreatmentFactory.getDefaultCornerTreatment();
            this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
            this.rightEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
            this.bottomEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
            this.leftEdge = CornerTreatmentFactory.getDefaultEdgeTreatment();
            this.topLeftCorner = shapeAppearanceModel.topLeftCorner;
            this.topRightCorner = shapeAppearanceModel.topRightCorner;
            this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
            this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            this.topEdge = shapeAppearanceModel.topEdge;
            this.rightEdge = shapeAppearanceModel.rightEdge;
            this.bottomEdge = shapeAppearanceModel.bottomEdge;
            this.leftEdge = shapeAppearanceModel.leftEdge;
        }
    }
}
