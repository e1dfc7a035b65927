// Stand-in for the GPU delegate's options from the inference library's GPU API package, which no
// served registry has: the GPU delegate in the served GPU package extends these options and reads them
// when it builds its native delegate. Only the options that its delegate reads are here.
package org.tensorflow.lite.gpu;

public class GpuDelegateFactory {

    public static class Options {
        private boolean precisionLossAllowed = true;
        private boolean quantizedModelsAllowed = true;
        private int inferencePreference = 0;
        private String serializationDir;
        private String modelToken;
        private GpuBackend forceBackend = GpuBackend.UNSET;

        public boolean isPrecisionLossAllowed() {
            return precisionLossAllowed;
        }

        public boolean areQuantizedModelsAllowed() {
            return quantizedModelsAllowed;
        }

        public int getInferencePreference() {
            return inferencePreference;
        }

        public String getSerializationDir() {
            return serializationDir;
        }

        public String getModelToken() {
            return modelToken;
        }

        public GpuBackend getForceBackend() {
            return forceBackend;
        }

        /** The GPU back end the delegate is made to use; UNSET lets it choose. */
        public enum GpuBackend {
            UNSET(0),
            OPENCL(1),
            OPENGL(2);

            private final int value;

            GpuBackend(int value) {
                this.value = value;
            }

            public int value() {
                return value;
            }
        }
    }
}
