/*
 * Defines the integer error codes for QUIC connections as compile-time constants, plus
 * QUIC_LAST_ERROR, which sits one above the highest code. The values are not contiguous. No
 * constant has the value 15, 21, 47, 66, 72, 74 or 101, so any code that maps these numbers into a
 * table or switch must allow for the holes.
 */
package com.tuya.smart.quiclib;

/**
 * Every constant is a public static final int with a literal initializer, so Java copies its value
 * into each class that reads it. Changing a number here has no effect on callers that are already
 * compiled until they are rebuilt.
 */
public class QuicErrorCode {

    /**
     * Zero is the only value that means no error; every other constant here is positive.
     */
    public static final int QUIC_NO_ERROR = 0;
    public static final int QUIC_INTERNAL_ERROR = 1;
    public static final int QUIC_STREAM_DATA_AFTER_TERMINATION = 2;
    public static final int QUIC_INVALID_PACKET_HEADER = 3;
    public static final int QUIC_INVALID_FRAME_DATA = 4;
    public static final int QUIC_INVALID_FEC_DATA = 5;
    public static final int QUIC_INVALID_RST_STREAM_DATA = 6;
    public static final int QUIC_INVALID_CONNECTION_CLOSE_DATA = 7;
    public static final int QUIC_INVALID_GOAWAY_DATA = 8;
    public static final int QUIC_INVALID_ACK_DATA = 9;
    public static final int QUIC_INVALID_VERSION_NEGOTIATION_PACKET = 10;
    public static final int QUIC_INVALID_PUBLIC_RST_PACKET = 11;
    public static final int QUIC_DECRYPTION_FAILURE = 12;
    public static final int QUIC_ENCRYPTION_FAILURE = 13;
    public static final int QUIC_PACKET_TOO_LARGE = 14;
    /**
     * No constant has the value 15, so the sequence jumps from QUIC_PACKET_TOO_LARGE at 14 to 16.
     */
    public static final int QUIC_PEER_GOING_AWAY = 16;
    public static final int QUIC_INVALID_STREAM_ID = 17;
    public static final int QUIC_TOO_MANY_OPEN_STREAMS = 18;
    public static final int QUIC_PUBLIC_RESET = 19;
    public static final int QUIC_INVALID_VERSION = 20;
    /**
     * 21 is skipped too: QUIC_INVALID_VERSION at 20 is followed directly by 22.
     */
    public static final int QUIC_INVALID_HEADER_ID = 22;
    public static final int QUIC_INVALID_NEGOTIATED_VALUE = 23;
    public static final int QUIC_DECOMPRESSION_FAILURE = 24;
    public static final int QUIC_NETWORK_IDLE_TIMEOUT = 25;
    public static final int QUIC_ERROR_MIGRATING_ADDRESS = 26;
    public static final int QUIC_PACKET_WRITE_ERROR = 27;
    public static final int QUIC_HANDSHAKE_FAILED = 28;
    /**
     * From here through 45, every name except QUIC_PROOF_INVALID carries the CRYPTO tag. These are
     * the crypto handshake codes, kept as one block.
     */
    public static final int QUIC_CRYPTO_TAGS_OUT_OF_ORDER = 29;
    public static final int QUIC_CRYPTO_TOO_MANY_ENTRIES = 30;
    public static final int QUIC_CRYPTO_INVALID_VALUE_LENGTH = 31;
    public static final int QUIC_CRYPTO_MESSAGE_AFTER_HANDSHAKE_COMPLETE = 32;
    public static final int QUIC_INVALID_CRYPTO_MESSAGE_TYPE = 33;
    public static final int QUIC_INVALID_CRYPTO_MESSAGE_PARAMETER = 34;
    public static final int QUIC_CRYPTO_MESSAGE_PARAMETER_NOT_FOUND = 35;
    public static final int QUIC_CRYPTO_MESSAGE_PARAMETER_NO_OVERLAP = 36;
    public static final int QUIC_CRYPTO_MESSAGE_INDEX_NOT_FOUND = 37;
    public static final int QUIC_CRYPTO_INTERNAL_ERROR = 38;
    public static final int QUIC_CRYPTO_VERSION_NOT_SUPPORTED = 39;
    public static final int QUIC_CRYPTO_NO_SUPPORT = 40;
    public static final int QUIC_CRYPTO_TOO_MANY_REJECTS = 41;
    public static final int QUIC_PROOF_INVALID = 42;
    public static final int QUIC_CRYPTO_DUPLICATE_TAG = 43;
    public static final int QUIC_CRYPTO_ENCRYPTION_LEVEL_INCORRECT = 44;
    public static final int QUIC_CRYPTO_SERVER_CONFIG_EXPIRED = 45;
    public static final int QUIC_INVALID_STREAM_DATA = 46;
    /**
     * 47 has no constant; QUIC_INVALID_STREAM_DATA at 46 is followed by 48.
     */
    public static final int QUIC_MISSING_PAYLOAD = 48;
    public static final int QUIC_INVALID_PRIORITY = 49;
    public static final int QUIC_EMPTY_STREAM_FRAME_NO_FIN = 50;
    public static final int QUIC_PACKET_READ_ERROR = 51;
    public static final int QUIC_INVALID_CHANNEL_ID_SIGNATURE = 52;
    public static final int QUIC_CRYPTO_SYMMETRIC_KEY_SETUP_FAILED = 53;
    public static final int QUIC_CRYPTO_MESSAGE_WHILE_VALIDATING_CLIENT_HELLO = 54;
    public static final int QUIC_VERSION_NEGOTIATION_MISMATCH = 55;
    public static final int QUIC_INVALID_HEADERS_STREAM_DATA = 56;
    public static final int QUIC_INVALID_WINDOW_UPDATE_DATA = 57;
    public static final int QUIC_INVALID_BLOCKED_DATA = 58;
    public static final int QUIC_FLOW_CONTROL_RECEIVED_TOO_MUCH_DATA = 59;
    public static final int QUIC_INVALID_STOP_WAITING_DATA = 60;
    public static final int QUIC_UNENCRYPTED_STREAM_DATA = 61;
    public static final int QUIC_CONNECTION_IP_POOLED = 62;
    public static final int QUIC_FLOW_CONTROL_SENT_TOO_MUCH_DATA = 63;
    public static final int QUIC_FLOW_CONTROL_INVALID_WINDOW = 64;
    public static final int QUIC_CRYPTO_UPDATE_BEFORE_HANDSHAKE_COMPLETE = 65;
    /**
     * 66 is unassigned, so QUIC_CRYPTO_UPDATE_BEFORE_HANDSHAKE_COMPLETE at 65 is followed by 67.
     */
    public static final int QUIC_HANDSHAKE_TIMEOUT = 67;
    public static final int QUIC_TOO_MANY_OUTSTANDING_SENT_PACKETS = 68;
    public static final int QUIC_TOO_MANY_OUTSTANDING_RECEIVED_PACKETS = 69;
    public static final int QUIC_CONNECTION_CANCELLED = 70;
    public static final int QUIC_BAD_PACKET_LOSS_RATE = 71;
    /**
     * 72 is unassigned between 71 and 73, and 74 is unassigned between 73 and 75.
     */
    public static final int QUIC_PUBLIC_RESETS_POST_HANDSHAKE = 73;
    public static final int QUIC_FAILED_TO_SERIALIZE_PACKET = 75;
    public static final int QUIC_TOO_MANY_AVAILABLE_STREAMS = 76;
    public static final int QUIC_UNENCRYPTED_FEC_DATA = 77;
    public static final int QUIC_INVALID_PATH_CLOSE_DATA = 78;
    public static final int QUIC_BAD_MULTIPATH_FLAG = 79;
    public static final int QUIC_IP_ADDRESS_CHANGED = 80;
    /**
     * The codes named QUIC_CONNECTION_MIGRATION_ are not in one block. 81 to 84 sit here, and 99,
     * 100 and 111 appear further down. The migration-related QUIC_ERROR_MIGRATING_ADDRESS (26) and
     * QUIC_ERROR_MIGRATING_PORT (86) use a different prefix.
     */
    public static final int QUIC_CONNECTION_MIGRATION_NO_MIGRATABLE_STREAMS = 81;
    public static final int QUIC_CONNECTION_MIGRATION_TOO_MANY_CHANGES = 82;
    public static final int QUIC_CONNECTION_MIGRATION_NO_NEW_NETWORK = 83;
    public static final int QUIC_CONNECTION_MIGRATION_NON_MIGRATABLE_STREAM = 84;
    public static final int QUIC_TOO_MANY_RTOS = 85;
    public static final int QUIC_ERROR_MIGRATING_PORT = 86;
    public static final int QUIC_OVERLAPPING_STREAM_DATA = 87;
    public static final int QUIC_ATTEMPT_TO_SEND_UNENCRYPTED_STREAM_DATA = 88;
    public static final int QUIC_MAYBE_CORRUPTED_MEMORY = 89;
    public static final int QUIC_CRYPTO_CHLO_TOO_LARGE = 90;
    public static final int QUIC_MULTIPATH_PATH_DOES_NOT_EXIST = 91;
    public static final int QUIC_MULTIPATH_PATH_NOT_ACTIVE = 92;
    public static final int QUIC_TOO_MANY_STREAM_DATA_INTERVALS = 93;
    public static final int QUIC_UNSUPPORTED_PROOF_DEMAND = 94;
    public static final int QUIC_STREAM_SEQUENCER_INVALID_STATE = 95;
    public static final int QUIC_TOO_MANY_SESSIONS_ON_SERVER = 96;
    public static final int QUIC_HEADERS_STREAM_DATA_DECOMPRESS_FAILURE = 97;
    public static final int QUIC_STREAM_LENGTH_OVERFLOW = 98;
    public static final int QUIC_CONNECTION_MIGRATION_DISABLED_BY_CONFIG = 99;
    public static final int QUIC_CONNECTION_MIGRATION_INTERNAL_ERROR = 100;
    /**
     * 101 is unassigned. The codes from 102 to 110 are each named after a frame kind whose data
     * was rejected.
     */
    public static final int QUIC_INVALID_MAX_DATA_FRAME_DATA = 102;
    public static final int QUIC_INVALID_MAX_STREAM_DATA_FRAME_DATA = 103;
    public static final int QUIC_MAX_STREAMS_DATA = 104;
    public static final int QUIC_STREAMS_BLOCKED_DATA = 105;
    public static final int QUIC_INVALID_STREAM_BLOCKED_DATA = 106;
    public static final int QUIC_INVALID_NEW_CONNECTION_ID_DATA = 107;
    public static final int QUIC_INVALID_STOP_SENDING_FRAME_DATA = 108;
    public static final int QUIC_INVALID_PATH_CHALLENGE_DATA = 109;
    public static final int QUIC_INVALID_PATH_RESPONSE_DATA = 110;
    public static final int QUIC_CONNECTION_MIGRATION_HANDSHAKE_UNCONFIRMED = 111;
    public static final int QUIC_INVALID_MESSAGE_DATA = 112;
    /**
     * IETF_QUIC_PROTOCOL_VIOLATION is the only constant without the QUIC_ prefix, so any lookup or
     * filter by name prefix misses it unless it is handled separately.
     */
    public static final int IETF_QUIC_PROTOCOL_VIOLATION = 113;
    public static final int QUIC_INVALID_NEW_TOKEN = 114;
    public static final int QUIC_DATA_RECEIVED_ON_WRITE_UNIDIRECTIONAL_STREAM = 115;
    public static final int QUIC_TRY_TO_WRITE_DATA_ON_READ_UNIDIRECTIONAL_STREAM = 116;
    public static final int QUIC_INVALID_RETIRE_CONNECTION_ID_DATA = 117;
    public static final int QUIC_STREAMS_BLOCKED_ERROR = 118;
    public static final int QUIC_MAX_STREAMS_ERROR = 119;
    public static final int QUIC_HTTP_DECODER_ERROR = 120;
    public static final int QUIC_STALE_CONNECTION_CANCELLED = 121;
    public static final int QUIC_IETF_GQUIC_ERROR_MISSING = 122;
    public static final int QUIC_WINDOW_UPDATE_RECEIVED_ON_READ_UNIDIRECTIONAL_STREAM = 123;
    public static final int QUIC_TOO_MANY_BUFFERED_CONTROL_FRAMES = 124;
    public static final int QUIC_TRANSPORT_INVALID_CLIENT_INDICATION = 125;
    /**
     * 126 to 128 are the three QPACK codes and the highest values that name an actual error.
     */
    public static final int QUIC_QPACK_DECOMPRESSION_FAILED = 126;
    public static final int QUIC_QPACK_ENCODER_STREAM_ERROR = 127;
    public static final int QUIC_QPACK_DECODER_STREAM_ERROR = 128;



    /**
     * QUIC_LAST_ERROR is a bound, not an error. It is one above the largest code, 128, so a code c
     * is in range when 0 <= c < QUIC_LAST_ERROR: 128 passes and 129 fails. Passing this check does
     * not guarantee a named constant, since 15 is in range but has none. A new code above 128
     * needs this bound raised with it.
     */
    public static final int QUIC_LAST_ERROR = 129;

}
