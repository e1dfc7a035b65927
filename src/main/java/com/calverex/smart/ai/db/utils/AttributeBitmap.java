package com.calverex.smart.ai.db.utils;

/**
 * Packs several record attributes into one long: 2-bit state fields at 4-bit strides from bit 0 to
 * 29, single flags at bit 4 and bit 63. A value of 0 means every field reads 0 and both flags read
 * false.
 */
public class AttributeBitmap {

    private long bitmap;

    public AttributeBitmap() {
        this.bitmap = 0L;
    }

    /**
     * Takes a raw packed value as is, so it must use the bit layout declared below.
     */
    public AttributeBitmap(long bitmap) {
        this.bitmap = bitmap;
    }

    // --- Common States ---
    public enum CommonState {
        /**
         * UNKNOWN is never stored in a 2-bit field; it is only returned by toCommonState for
         * values outside 0..3.
         */
        UNKNOWN(-1),
        UN_DEAL(0),
        DEALING(1),
        DEAL_SUCCEED(2),
        DEAL_FAILED(3);

        public int value;

        CommonState(int value) {
            this.value = value;
        }
    }

    // --- ASR States ---
    public enum AsrState {
        UN_KNOWN(0),
        NO_ASR(1),
        PARTLY_ASR(2),
        FULLY_ASR(3);

        public int value;

        AsrState(int value) {
            this.value = value;
        }
    }

    // --- Sync States ---
    public enum RecordDownSyncState {
        /**
         * The boolean value matches what isRecordDownSync returns, so
         * fromBoolean(isRecordDownSync()) gives the state.
         */
        FULLY_SYNCED(false),
        PARTIALLY_SYNCED(true);

        public boolean value;

        RecordDownSyncState(boolean value) {
            this.value = value;
        }

        public static RecordDownSyncState fromBoolean(boolean value) {
            return value ? PARTIALLY_SYNCED : FULLY_SYNCED;
        }
    }


    // -------------------------- Field Mask and Shifts Configuration --------------------------
    // Each field occupies specific bits in the long bitmap

    // Bit 0 - 1: recordUpSync
    private static final int RECORD_UP_SYNC_SHIFT = 0;
    /**
     * Each 2-bit mask is 0x3 shifted to its field, e.g. 0x3L << 8 = 0x300 for audioUpSync.
     */
    private static final long RECORD_UP_SYNC_MASK = 0x3L << RECORD_UP_SYNC_SHIFT;

    // Bit 4: recordDownSync (true: partially synced, false: fully synced)
    private static final int RECORD_DOWN_SYNC_SHIFT = 4;
    private static final long RECORD_DOWN_SYNC_MASK = 0x1L << RECORD_DOWN_SYNC_SHIFT;

    // Bit 8 - 9: audioUpSync
    private static final int AUDIO_UP_SYNC_SHIFT = 8;
    private static final long AUDIO_UP_SYNC_MASK = 0x3L << AUDIO_UP_SYNC_SHIFT;

    // Bit 12 - 13: audioDownSync
    private static final int AUDIO_DOWN_SYNC_SHIFT = 12;
    private static final long AUDIO_DOWN_SYNC_MASK = 0x3L << AUDIO_DOWN_SYNC_SHIFT;

    // Bit 16 - 17: transcription
    private static final int TRANSCRIPTION_SHIFT = 16;
    private static final long TRANSCRIPTION_MASK = 0x3L << TRANSCRIPTION_SHIFT;

    // Bit 20 - 21: summary
    private static final int SUMMARY_SHIFT = 20;
    private static final long SUMMARY_MASK = 0x3L << SUMMARY_SHIFT;

    // Bit 24 - 25: translation
    private static final int TRANSLATION_SHIFT = 24;
    private static final long TRANSLATION_MASK = 0x3L << TRANSLATION_SHIFT;

    // Bit 28 - 29: asr
    private static final int ASR_SHIFT = 28;
    private static final long ASR_MASK = 0x3L << ASR_SHIFT;

    // Bit 63: fromCloud
    private static final int FROM_CLOUD_SHIFT = 63;
    // Bit 63 is the sign bit for a long, so we use the long constant.
    private static final long FROM_CLOUD_MASK = Long.MIN_VALUE;


    // -------------------------- Getter Methods --------------------------

    /**
     * Gets if data is from the cloud.
     * @return true if data is from the cloud.
     */
    public boolean isFromCloud() {
        // Checks the mask only; the shift is passed for symmetry and unused.
        return hasBit(FROM_CLOUD_SHIFT, FROM_CLOUD_MASK);
    }

    public int getAsr() {
        // Always returns 0..3 because the mask keeps two bits.
        return getBits(ASR_SHIFT, ASR_MASK);
    }

    /**
     * Gets the audio file download status.
     * @return The synchronization status value.
     */
    public int getAudioDownSync() {
        return getBits(AUDIO_DOWN_SYNC_SHIFT, AUDIO_DOWN_SYNC_MASK);
    }

    /**
     * Gets the audio file upload status.
     * @return The synchronization status value.
     */
    public int getAudioUpSync() {
        return getBits(AUDIO_UP_SYNC_SHIFT, AUDIO_UP_SYNC_MASK);
    }

    /**
     * Gets the record down sync status.
     *
     * @return true: partially synced, false: fully synced
     */
    public boolean isRecordDownSync() {
        return hasBit(RECORD_DOWN_SYNC_SHIFT, RECORD_DOWN_SYNC_MASK);
    }

    /**
     * Gets the record file upload sync status.
     * @return The synchronization status value.
     */
    public int getRecordUpSync() {
        return getBits(RECORD_UP_SYNC_SHIFT, RECORD_UP_SYNC_MASK);
    }

    /**
     * Gets the summary availability status.
     * @return The state value.
     */
    public int getSummary() {
        return getBits(SUMMARY_SHIFT, SUMMARY_MASK);
    }

    /**
     * Gets the transcription status.
     * @return The transcription state value.
     */
    public int getTranscription() {
        return getBits(TRANSCRIPTION_SHIFT, TRANSCRIPTION_MASK);
    }

    /**
     * Gets the translation availability status.
     * @return The state value.
     */
    public int getTranslation() {
        return getBits(TRANSLATION_SHIFT, TRANSLATION_MASK);
    }

    /**
     * Raw packed value, suitable for round-tripping through the long constructor.
     */
    public long getBitmap() {
        return this.bitmap;
    }

    // -------------------------- Setter Methods --------------------------

    /**
     * Sets the cloud source flag.
     * @param isFromCloud true if data is from the cloud.
     */
    public void setFromCloud(boolean isFromCloud) {
        this.setBit(FROM_CLOUD_SHIFT, FROM_CLOUD_MASK, isFromCloud);
    }

    /**
     * Only the low two bits of state are stored, e.g. 5 is stored and read back as 1.
     */
    public void setAsr(int state) {
        this.writeBits(ASR_SHIFT, ASR_MASK, state);
    }

    /**
     * Sets the audio file download status.
     * @param f The sync status value.
     */
    public void setAudioDownSync(int f) {
        this.writeBits(AUDIO_DOWN_SYNC_SHIFT, AUDIO_DOWN_SYNC_MASK, f);
    }

    /**
     * Sets the audio file upload status.
     * @param f The sync status value.
     */
    public void setAudioUpSync(int f) {
        this.writeBits(AUDIO_UP_SYNC_SHIFT, AUDIO_UP_SYNC_MASK, f);
    }

    /**
     * Sets the record down sync status.
     *
     * @param f true: partially synced, false: fully synced
     */
    public void setRecordDownSync(boolean f) {
        this.setBit(RECORD_DOWN_SYNC_SHIFT, RECORD_DOWN_SYNC_MASK, f);
    }

    /**
     * Sets the record file upload sync status.
     * @param f The sync status value.
     */
    public void setRecordUpSync(int f) {
        this.writeBits(RECORD_UP_SYNC_SHIFT, RECORD_UP_SYNC_MASK, f);
    }

    /**
     * Sets the summary availability status.
     * @param f The state value.
     */
    public void setSummary(int f) {
        this.writeBits(SUMMARY_SHIFT, SUMMARY_MASK, f);
    }

    /**
     * Sets the transcription status.
     * @param f The transcription state value.
     */
    public void setTranscription(int f) {
        this.writeBits(TRANSCRIPTION_SHIFT, TRANSCRIPTION_MASK, f);
    }

    /**
     * Sets the translation availability status.
     * @param f The state value.
     */
    public void setTranslation(int f) {
        this.writeBits(TRANSLATION_SHIFT, TRANSLATION_MASK, f);
    }


    // -------------------------- Utility Methods --------------------------

    /**
     * Checks if a specific single-bit field is set to true.
     * @param shift The bit shift for the field.
     * @param mask The single-bit mask.
     * @return true if the bit is set.
     */
    private boolean hasBit(int shift, long mask) {
        return (this.bitmap & mask) != 0L;
    }

    /**
     * Reads the integer value of a multi-bit field.
     * @param shift The bit shift for the field.
     * @param mask The bit mask for the field.
     * @return The integer value of the field.
     */
    private int getBits(int shift, long mask) {
        // Use >>> for unsigned right shift
        return (int) ((this.bitmap & mask) >>> shift);
    }

    /**
     * Sets or clears a single-bit field.
     * @param shift The bit shift for the field.
     * @param mask The single-bit mask.
     * @param value true to set the bit, false to clear.
     */
    private void setBit(int shift, long mask, boolean value) {
        if (value) {
            // Changes only the masked bit; other fields are untouched.
            this.bitmap |= mask; // Set bit
        } else {
            this.bitmap &= ~mask; // Clear bit
        }
    }

    /**
     * Writes an integer value to a multi-bit field.
     * This function clears the existing value and then writes the new value.
     * @param shift The bit shift for the field.
     * @param mask The bit mask for the field.
     * @param value The new integer value.
     */
    private void writeBits(int shift, long mask, int value) {
        // 1. Clear the existing field bits: ~mask
        this.bitmap &= ~mask;
        // 2. Write the new value: (long)(value & 0x3) << shift
        // Assuming values are 0..3 based on 2-bit fields.
        long masked_value = value & 0x3L; // Take only the lowest 2 bits
        // Values above 3 or negative are truncated to 2 bits, e.g. -1 writes 3. Clearing first is
        // needed or old bits would be OR-ed with the new ones.
        this.bitmap |= (masked_value << shift);
    }

    /**
     * Converts an integer state value to the CommonState enum.
     * @param state The integer state value.
     * @return The corresponding CommonState.
     */
    public CommonState toCommonState(int state) {
        // Any integer outside 0..3 maps to UNKNOWN rather than throwing.
        switch (state) {
            case 0: return CommonState.UN_DEAL;
            case 1: return CommonState.DEALING;
            case 2: return CommonState.DEAL_SUCCEED;
            case 3: return CommonState.DEAL_FAILED;
            default: return CommonState.UNKNOWN;
        }
    }


    @Override
    public String toString() {
        return describe();
    }

    // -------------------------- Internal Helpers --------------------------

    public String describe() {
        // Long.toBinaryString drops leading zeros, so bit positions must be counted from the
        // right.
        return "AttributeBitmap {\n" +
                "  bitmap=" + Long.toBinaryString(bitmap) +
                ",\n  recordUpSync=" + getRecordUpSync() +
                ",\n  recordDownSync=" + isRecordDownSync() +
                ",\n  audioUpSync=" + getAudioUpSync() +
                ",\n  audioDownSync=" + getAudioDownSync() +
                ",\n  transcription=" + getTranscription() +
                ",\n  summary=" + getSummary() +
                ",\n  translation=" + getTranslation() +
                ",\n  asr=" + getAsr() +
                ",\n  fromCloud=" + isFromCloud() +
                "\n}";
    }
}
