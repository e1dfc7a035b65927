// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.core;

/** Where a task's model comes from and what runs it; a() gives the builder. */
public final class BaseOptions {
    private final Delegate delegate;
    private final int modelAssetFileDescriptor;

    private BaseOptions(Builder builder) {
        delegate = builder.delegate;
        modelAssetFileDescriptor = builder.modelAssetFileDescriptor;
    }

    public static Builder a() {
        return new Builder();
    }

    /** c(delegate), d(model file descriptor), b() builds. */
    public static final class Builder {
        private Delegate delegate = Delegate.CPU;
        private int modelAssetFileDescriptor = -1;

        public Builder c(Delegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder d(int fileDescriptor) {
            this.modelAssetFileDescriptor = fileDescriptor;
            return this;
        }

        public BaseOptions b() {
            if (modelAssetFileDescriptor < 0) {
                throw new IllegalArgumentException("no model asset given");
            }
            return new BaseOptions(this);
        }
    }
}
