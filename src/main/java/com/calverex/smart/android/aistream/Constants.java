package com.calverex.smart.android.aistream;

/**
 * Ai Stream Constant file
 */
public interface Constants {

    /**
     * Stream Related Audio Channel Configuration Constants
     */
    interface AudioChannel {
        /**
         * Mono channel
         */
        int CHANNEL_MONO = 0;
        /**
         * Stereo channel
         */
        int CHANNEL_STEREO =  1;
    }

    /**
     * Common Audio Sample Rate Constants
     */
    interface AudioSampleRate {
        /**
         * 8 kHz
         */
        int SAMPLE_RATE_8000 = 8000;
        /**
         * 16 kHz
         */
        int SAMPLE_RATE_16000 = 16000;
        /**
         * 44.1 kHz
         */
        int SAMPLE_RATE_44100 = 44100;
        /**
         * 48 kHz
         */
        int SAMPLE_RATE_48000 = 48000;
    }

    /**
     * Audio Codec Type Constants
     */
    interface AudioCodec {
        /**
         * Invalid codec value
         */
        int INVALID = 200;
        /**
         * Codec IDs run from ADPCM at 100 through OPUS at 111. MAX (199) caps the range and
         * INVALID (200) lies just above it, so any value over MAX can be treated as invalid.
         */
        int ADPCM = 100;
        /**
         * PCM is the raw sample format whose byte arrays resamplePcm and
         * getFrequencyMagnitudesNative in ThingStreamManager take in.
         */
        int PCM = 101;
        /**
         * The three AAC values differ only in how the frames are framed, so sender and receiver
         * must agree on which one is in use.
         */
        int AAC_RAW = 102;
        int AAC_ADTS = 103;
        int AAC_LATM = 104;
        /**
         * G711U and G711A are separate IDs, so the mu-law and A-law variants cannot be swapped for
         * each other.
         */
        int G711U = 105;
        int G711A = 106;
        int G726 = 107;
        int SPEEX = 108;
        int MP3 = 109;
        /**
         * G722 was given 110, after MP3, so the IDs stay in order of assignment and not grouped by
         * codec family.
         */
        int G722 = 110;
        /**
         * OPUS at 111 is the highest assigned ID. A new codec would take 112 and must stay at or
         * below MAX.
         */
        int OPUS = 111;
        /**
         * WAV is the only negative ID, well outside the 100 to 199 range, so range checks against
         * MAX must handle it on its own.
         */
        int WAV = -1000;
        /**
         * MAX is a bound, not a codec. Keep it above every assigned ID and below INVALID.
         */
        int MAX = 199;
    }

    /**
     * Type of user data attribute in user_data_attr
     */
    interface UserDataAttributeType {
        /**
         * Default language (ISO 639-1/ISO 639-3 can be appended with regions)
         */
        int LANGUAGE = 1001;
        /**
         * Follow-up dialogue data ID
         */
        int PAYLOADS_END_DATA_ID = 1002;
        /**
         * AI chat user data (JSON or CSV format string)
         */
        int AI_CHAT_USER_DATA = 1003;
        /**
         * Agent at the time of session creation output audio attribute
         */
        int SUPPORTED_AUDIOS = 1004;
        /**
         * Agent at the time of session creation output video attribute
         */
        int SUPPORTED_VIDEOS = 1005;
    }

    /**
     * Payload type for attributes in user data
     */
    interface PayloadType {
        /**
         * Unsigned 8-bit integer
         */
        int UINT8 = 1;
        /**
         * Unsigned 16-bit integer
         */
        int UINT16 = 2;
        /**
         * Unsigned 32-bit integer
         */
        int UINT32 = 3;
        /**
         * Unsigned 64-bit integer
         */
        int UINT64 = 4;
        /**
         * Byte array (binary or Base64, max UINT16_MAX bytes)
         */
        int BYTES = 5;
        /**
         * String (UTF-8, max UINT16_MAX bytes)
         */
        int STRING = 6;
    }

    /**
     * File format type definition for different file formats
     */
    interface FileFormat {
        /**
         * MP4
         */
        int MP4 = 1;
        /**
         * Opus in Ogg
         */
        int OGG_OPUS = 2;
        /**
         * PDF
         */
        int PDF = 3;
        /**
         * Normal JSON
         */
        int JSON = 4;
        /**
         * Monitoring logs. CSV format, the first row is the header, default separator is ";", text using "" to enclose. The columns are: Timestamp (UTC) Date/time in ISO 8601 format; Type Log types such as AI dialogue, large model anomalies, etc., defined by AI; Level Log levels such as Info, Warn, Error, etc., defined by AI; Focus_Question, Question_Summary, Early Warning, etc., defined by AI; Content Complete log text content, cannot be empty, max 2048 bytes
         */
        int MONITORING_LOGS = 5;
        /**
         * Robot vacuum map format, determined by part of the device model. Scale:500：1; Size:800*800
         */
        int ROBOT_VACUUM_MAP = 6;
    }

    /**
     * Image format type definition
     */
    interface ImageFormat {
        /**
         * JPEG
         */
        int JPEG = 1;
        /**
         * PNG
         */
        int PNG = 2;
    }

    /**
     * Supported video codec types
     */
    interface VideoCodec {
        /**
         * MPEG-4
         */
        int MPEG4 = 0;
        /**
         * H.263
         */
        int H263 = 1;
        /**
         * H.264
         */
        int H264 = 2;
        /**
         * Motion JPEG
         */
        int MJPEG = 3;
        /**
         * H.265
         */
        int H265 = 4;
        /**
         * YUV420
         */
        int YUV420 = 5;
        /**
         * YUV422
         */
        int YUV422 = 6;
        /**
         * Range constant
         */
        int MAX = 99;
    }

    /**
     * Stream flag
     */
    interface StreamFlag{
        /**
         * A complete data
         */
        int SINGLE_PACKET = 0;
        /**
         * The beginning identifier of the continuous data transmission package
         */
        int START = 1;
        /**
         * Middle identification of continuous data transmission packages
         */
        int IN_PROGRESS = 2;
        /**
         * End identification of continuous data transmission packages
         */
        int END = 3;
    }

    /**
     * Session Close Error Code, Gateway Defined
     */
    interface SessionCloseErrorCode{
        /**
         * OK - Success
         */
        int OK = 200;
        /**
         * Bad Request - Invalid or malformed request
         */
        int BAD_REQUEST = 400;
        /**
         * Unauthenticated - Authentication credentials are missing or invalid
         */
        int UNAUTHENTICATED = 401;
        /**
         * Not Found - Requested resource does not exist
         */
        int NOT_FOUND = 404;
        /**
         * Request Timeout - Client took too long to send the request
         */
        int REQUEST_TIMEOUT = 408;
        /**
         * Internal Server Error - Unexpected server-side failure
         */
        int INTERNAL_SERVER_ERROR = 500;
        /**
         * Gateway Timeout - Upstream server (e.g. Proxy) didn't respond in time
         */
        int GATEWAY_TIMEOUT = 504;
        /**
         * Agent Token Expired - Authentication token has expired
         */
        int AGENT_TOKEN_EXPIRED = 1001;
        /**
         * Close By Client - Connection closed by client
         */
        int CLOSE_BY_CLIENT = 601;
        /**
         * Close By Reuse - Connection closed because it is reused
         */
        int CLOSE_BY_REUSE = 602;
        /**
         * Close By IO - Connection closed due to IO error
         */
        int CLOSE_BY_IO = 603;
        /**
         * Close By KeepAlive - Connection closed due to KeepAlive timeout
         */
        int CLOSE_BY_KEEPALIVE = 604;
        /**
         * Close By Expire - Connection closed due to session expiration
         */
        int CLOSE_BY_EXPIRE = 605;

    }

    /**
     * Connection Close Error Code, Gateway Defined
     */
    interface ConnectionCloseErrorCode{
        /**
         * OK - Success
         */
        int OK = 200;
        /**
         * Bad Request - Invalid or malformed request
         */
        int BAD_REQUEST = 400;
        /**
         * Unauthenticated - Authentication credentials are missing or invalid
         */
        int UNAUTHENTICATED = 401;
        /**
         * Not Found - Requested resource does not exist
         */
        int NOT_FOUND = 404;
        /**
         * Request Timeout - Client took too long to send the request
         */
        int REQUEST_TIMEOUT = 408;
        /**
         * Internal Server Error - Unexpected server-side failure
         */
        int INTERNAL_SERVER_ERROR = 500;
        /**
         * Gateway Timeout - Upstream server (e.g. Proxy) didn't respond in time
         */
        int GATEWAY_TIMEOUT = 504;
        /**
         * Close By Client - Connection closed by client
         */
        int CLOSE_BY_CLIENT = 601;
        /**
         * Close By Reuse - Connection closed because it is reused
         */
        int CLOSE_BY_REUSE = 602;
        /**
         * Close By IO - Connection closed due to IO error
         */
        int CLOSE_BY_IO = 603;
        /**
         * Close By KeepAlive - Connection closed due to KeepAlive timeout
         */
        int CLOSE_BY_KEEPALIVE = 604;
        /**
         * Close By Expire - Connection closed due to session expiration
         */
        int CLOSE_BY_EXPIRE = 605;

    }

    /**
     * Event Stream Type @eventType in ThingStreamEventHead
     */
    interface EventType {
        /**
         * Event: Audio/video stream session start, triggers the Agent's greeting process
         */
        int START = 0;
        /**
         * Event: Audio stream complete, affects the one-round-interaction-bar display state
         */
        int PAYLOADS_END = 1;
        /**
         * Event: Turn current audio/video session into a non-AI session
         */
        int END = 2;
        /**
         * Event: Send a single text or single image
         */
        int ONE_SHOT = 3;
        /**
         * Event: Forcefully interrupt the Agent's current speech
         */
        int CHAT_BREAK = 4;
        /**
         * Event: VAD mode is ready, for echo cancellation on the device side
         */
        int SERVER_VAD = 5;
        /**
         * Event: returned by server, Agent's token has expired, needs to update credentials
         */
        int AGENT_TOKEN_EXPIRED = 6;
    }

    /**
     * Payload Connection State
     */
    interface ConnectState {
        /**
         * Idle state
         */
        int IDLE = 0;
        /**
         * Connecting to the server
         */
        int CONNECTING = 1;
        /**
         * Connected to the server
         */
        int CONNECTED = 3;
        /**
         * Disconnected from the server
         */
        int CLOSED_BY_SERVER = 4;
        /**
         * Connection closed
         */
        int CLOSED = 5;
    }

    /**
     * Session State in Session Event Body
     */
    interface SessionState {

        /**
         * Session created successfully
         */
        int CREATE_SUCCESS = 0;
        /**
         * Session creation failed
         */
        int CREATE_FAILED = 1;
        /**
         * Session closed by the server
         */
        int CLOSED_BY_SERVER = 2;
        /**
         * AgentToken has expired
         */
        int AGENT_TOKEN_EXPIRED = 3;
    }

    /**
     * Client type
     */
    interface ClientType {
        /**
         * Device
         */
        int DEVICE = 1;
        /**
         * APP
         */
        int APP = 2;
    }

    /**
     * int Stream error code
     */
    interface StreamErrorCode {
        /**
         * OK
         */
        int OK = 0;

        //Stream internal errors range: 39001 - 39015
        /**
         *  Internal error
         */
        int INTERNAL_ERROR = 39001;
        /**
         *  Illegal argument
         */
        int ILLEGAL_ARGUMENT = 39002;
        /**
         *  Request failed
         */
        int REQUEST_FAILED = 39003;
        /**
         *  Stream not connected
         */
        int NOT_CONNECTED = 39004;
        /**
         *  Stream session not found
         */
        int SESSION_NOT_FOUND = 39005;
        /**
         *  Invalid event ID
         */
        int INVALID_EVENT_ID = 39006;
        /**
         *  Invalid data channel
         */
        int INVALID_DATA_CHANNEL = 39007;
        /**
         *  Illegal data format
         */
        int INVALID_PACKET = 39008;
        /**
         *  File IO error
         */
        int FILE_IO_ERROR = 39009;
        /**
         *  Failed to send data
         */
        int SEND_DATA_FAILED = 39010;
        /**
         *  The image format does not match
         */
        int IMAGE_FORMAT_ERROR = 39013;
        /**
         * The peer side has disconnected
         */
        int DISCONNECT_BY_PEER = 39012;
        /**
         * Recording initialization failed
         */
        int RECORDING_INIT_FAILED = 39014;
        /**
         * Failed to Initialize recording database
         */
        int RECORDING_DB_INIT_FAILED = 39015;

        //P2P internal errors
        /**
         *  Stream connecting
         */
        int CONNECTING = 31000;
        /**
         *  Stream connection failed
         */
        int CONNECT_FAILED = 31001;
        /**
         *  Stream connection timeout
         */
        int CONNECT_TIMEOUT = 31002;
        /**
         *  Not supported protocol
         */
        int PROTOCOL_UNSUPPORTED = 31003;
        /**
         *  Insufficient available memory
         */
        int NO_MEMORY = 31004;
        /**
         *  Failed to create socket
         */
        int SOCKET_CREATE_FAILED = 31005;
        /**
         *  HKDF failed
         */
        int HKDF_ERROR = 31006;
        /**
         *  Failed to create key context
         */
        int INVALID_KEY = 31007;
        /**
         *  Failed to setup cipher
         */
        int CIPHER_SETUP_ERROR = 31008;
        /**
         *  Failed to encrypt
         */
        int ENCRYPTION_ERROR = 31009;
        /**
         *  Failed  to decrypt
         */
        int DECRYPTION_ERROR = 31010;
        /**
         *  Failed to verify signature
         */
        int SIGNATURE_ERROR = 31011;
        /**
         *  Failed to invoke JNI method
         */
        int JNI_ERROR = 31012;
        /**
         *  Failed to build packet
         */
        int BUILD_PACKET_ERROR = 31013;
        /**
         *  Payload type mismatch
         */
        int PAYLOAD_MISMATCH = 31014;
        /**
         *  Not enough data in parser queue
         */
        int NOT_ENOUGH_DATA = 31015;
        /**
         *  Failed to verify signature
         */
        int VERIFY_SIGNATURE_FAILED = 31016;
        /**
         *  Failed to parse payload attributes
         */
        int PARSE_ATTRIBUTE_FAILED = 31017;
        /**
         *  Failed to parse payload
         */
        int PARSE_PAYLOAD_FAILED = 31018;
        /**
         *  Failed to start player
         */
        int PLAYER_START_FAILED = 31019;
        /**
         *  Player has not initialized yet
         */
        int PLAYER_NOT_INITIALIZED = 31020;
        /**
         *  Failed to initialize audio track
         */
        int AUDIO_TRACK_INIT_FAILED = 31021;
        /**
         *  Failed to initialize or play audio track
         */
        int AUDIO_TRACK_PLAY_FAILED = 31021;
        /**
         *  Not supported audio codec
         */
        int UNSUPPORTED_CODEC = 31022;
    }
}
