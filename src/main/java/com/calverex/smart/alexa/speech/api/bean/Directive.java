/*
 * Holds one directive message as a plain object tree: a header that names and identifies the
 * message, a payload whose many fields cover every kind of directive, and an optional endpoint.
 * String constants give the directive type names and the three play-behavior values, and only the
 * play-behavior checks compare against any of them. All state sits in public mutable fields with
 * getters that return them unchanged, so nothing is validated or defaulted. Any nested object or
 * list stays null, and any primitive stays zero or false, when the source did not set it.
 */
package com.calverex.smart.alexa.speech.api.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Directive {
    /**
     * Java string equality is case-sensitive, so a header name only matches one of these constants
     * when it is spelled exactly the same.
     */
    public static final String TYPE_EXPECT_SPEECH = "ExpectSpeech";
    public static final String TYPE_STOP_CAPTURE = "StopCapture";
    public static final String TYPE_SPEAK = "Speak";
    public static final String TYPE_PLAY = "Play";
    public static final String TYPE_TURN_OFF = "TurnOff";
    public static final String TYPE_TURN_ON = "TurnOn";
    public static final String TYPE_ADJUST_RANGE_VALUE = "AdjustRangeValue";
    public static final String TYPE_SET_RANGE_VALUE = "SetRangeValue";
    public static final String TYPE_SET_GATEWAY = "SetGateway";
    public static final String TYPE_SET_LOCALES = "SetLocales";
    public static final String TYPE_RENDER_TEMPLATE = "RenderTemplate";
    public static final String TYPE_REPORT_STATE = "ReportState";
    public static final String TYPE_SET_TIME_ZONE = "SetTimeZone";
    public static final String TYPE_SET_ALERT = "SetAlert";
    public static final String TYPE_DELETE_ALERT = "DeleteAlert";
    public static final String TYPE_DELETE_ALERTS = "DeleteAlerts";
    public static final String TYPE_EVENT_PROCESSED = "EventProcessed";
    public static final String TYPE_EXCEPTION = "Exception";
    public static final String TYPE_UP_DATE_SETTINGS = "UpdateSettings";
    public static final String TYPE_CLEAR_INDICATOR = "ClearIndicator";
    public static final String TYPE_SET_INDICATOR = "SetIndicator";
    public static final String TYPE_SET_ENDPOINT = "SetEndpoint";
    public static final String TYPE_RESET_USER_INACTIVITY = "ResetUserInactivity";

    /**
     * These are the only values the isPlayBehavior checks below recognise, matched exactly, so a
     * lowercase "enqueue" makes all three checks return false.
     */
    public static final String PLAY_BEHAVIOR_REPLACE_ALL = "REPLACE_ALL";
    public static final String PLAY_BEHAVIOR_ENQUEUE = "ENQUEUE";
    public static final String PLAY_BEHAVIOR_REPLACE_ENQUEUED = "REPLACE_ENQUEUED";

    /**
     * Any of these three parts may be null; the play-behavior checks assume payload is set.
     */
    public Header header;
    public Payload payload;
    public Endpoint endpoint;

    /**
     * Envelope for a source object whose single key holds the directive; getDirective returns that
     * field as stored, null if it was never set.
     */
    public static class DirectiveWrapper {
        public Directive directive;

        public Directive getDirective() {
            return directive;
        }
    }

    public Header getHeader() {
        return header;
    }

    public Payload getPayload() {
        return payload;
    }

    /**
     * Reads payload directly, so a null payload throws NullPointerException. A null playBehavior
     * returns false, because TextUtils.equals gives true for null only when both sides are null.
     * Since the three constants differ, at most one of these checks is true, and all are false for
     * an unlisted value.
     */
    public boolean isPlayBehaviorEnqueue() {
        return TextUtils.equals(payload.getPlayBehavior(), PLAY_BEHAVIOR_ENQUEUE);
    }

    public boolean isPlayBehaviorReplaceAll() {
        return TextUtils.equals(payload.getPlayBehavior(), PLAY_BEHAVIOR_REPLACE_ALL);
    }

    public boolean isPlayBehaviorReplaceEnqueued() {
        return TextUtils.equals(payload.getPlayBehavior(), PLAY_BEHAVIOR_REPLACE_ENQUEUED);
    }

    /**
     * Identifying data for the message; every field is a nullable string and none is required
     * here.
     */
    public static class Header {
        public String namespace;
        public String name;
        public String dialogRequestId;
        public String messageId;
        public String payloadVersion;

        /**
         * The two correlation tokens are separate fields with no fallback between them, so a
         * caller must pick the one the directive actually carries.
         */
        public String correlationToken;
        public String eventCorrelationToken;

        public String instance;

        public String getInstance() {
            return instance;
        }

        public String getCorrelationToken() {
            return correlationToken;
        }

        public String getEventCorrelationToken() {
            return eventCorrelationToken;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getName() {
            return name;
        }

        public String getDialogRequestId() {
            return dialogRequestId;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getPayloadVersion() {
            return payloadVersion;
        }
    }


    /**
     * One flat type shared by all directive kinds: each kind fills only its own fields and leaves
     * the rest at null, 0 or false.
     */
    public static class Payload {
        public String token;
        public String url;
        public String playBehavior;
        public AudioItem audioItem;

        /**
         * These are primitive booleans, so an absent value reads as false and can't be told apart
         * from an explicit false.
         */
        public boolean mute;
        public boolean playAudioIndicator;
        public boolean persistVisualIndicator;
        public String label;
        public String textField;

        //for adjust volume and  setVolume
        public long volume;
        /**
         * Primitive doubles default to 0.0, so a missing range value or delta looks the same as a
         * real zero.
         */
        public double rangeValue;
        public double rangeValueDelta;
        public boolean rangeValueDeltaDefault;
        /**
         * Each entry is a full Directive, so one directive can nest others, each with its own
         * header and payload.
         */
        public List<Directive> states;

        public List<Settings> settings;

        public String gateway;
        public List<String> locales;

        //for set timeZone
        public String timeZone;
        public String scheduledTime;

        //for showing weather reporter
        public String currentWeather;
        public CurrentWeatherIcon currentWeatherIcon;
        public CurrentWeatherTemperature highTemperature;
        public CurrentWeatherTemperature lowTemperature;
        public List<ListItems> listItems;
        public String type;
        public Title title;
        public Image image;
        public String format;
        public Caption caption;
        /**
         * Loop count and pause default to 0 when absent.
         */
        public int loopCount;
        public int loopPauseInMilliSeconds;
        public List<Assets> assets;
        public long timeoutInMilliseconds;
        public Initiator initiator;
        public String endpoint;
        public List<String> tokens;

        public List<Settings> getSettings() {
            return settings;
        }

        /**
         * Returns the top-level token whenever it is non-null. Only when it is null, and both
         * audioItem and its stream exist, does it fall back to the stream's token. For example,
         * token null with a stream token "t" returns "t"; token null with no audioItem returns
         * null.
         */
        public String getToken() {
            if (token == null && audioItem != null && audioItem.getStream() != null) {
                return audioItem.getStream().getToken();
            }
            return token;
        }

        public String getUrl() {
            return url;
        }

        public long getTimeoutInMilliseconds() {
            return timeoutInMilliseconds;
        }

        public String getPlayBehavior() {
            return playBehavior;
        }

        public AudioItem getAudioItem() {
            return audioItem;
        }

        public String getCurrentWeather() {
            return currentWeather;
        }

        public Title getTitle() {
            return title;
        }

        public Image getImage() {
            return image;
        }

        public String getFormat() {
            return format;
        }

        public Caption getCaption() {
            return caption;
        }

        public int getLoopCount() {
            return loopCount;
        }

        public int getLoopPauseInMilliSeconds() {
            return loopPauseInMilliSeconds;
        }

        public List<Assets> getAssets() {
            return assets;
        }

        public String getScheduledTime() {
            return scheduledTime;
        }

        public CurrentWeatherTemperature getHighTemperature() {
            return highTemperature;
        }

        public CurrentWeatherTemperature getLowTemperature() {
            return lowTemperature;
        }

        public List<ListItems> getListItems() {
            return listItems;
        }

        public CurrentWeatherIcon getCurrentWeatherIcon() {
            return currentWeatherIcon;
        }

        public Initiator getInitiator() {
            return initiator;
        }

        public boolean isPersistVisualIndicator() {
            return persistVisualIndicator;
        }

        public boolean isPlayAudioIndicator() {
            return playAudioIndicator;
        }

        public String getTextField() {
            return textField;
        }

        public String getLabel() {
            return label;
        }

        public boolean isMute() {
            return mute;
        }

        /**
         * Forecast entry whose temperatures are plain strings, unlike the payload's high and low
         * temperatures, and whose Image is a separate nested type from Payload.Image.
         */
        public static class WeatherForecast {
            public String date;
            public String day;
            public Image image;
            public String highTemperature;
            public String lowTemperature;

            public String getDate() {
                return date;
            }

            public String getDay() {
                return day;
            }

            public Image getImage() {
                return image;
            }

            public String getHighTemperature() {
                return highTemperature;
            }

            public String getLowTemperature() {
                return lowTemperature;
            }

            /**
             * Non-static inner class, so an instance can only be created with an enclosing
             * WeatherForecast instance. The same holds for Sources inside it.
             */
            public class Image {
                public String contentDescription;
                public List<Sources> sources;

                public String getContentDescription() {
                    return contentDescription;
                }

                public List<Sources> getSources() {
                    return sources;
                }

                /**
                 * Same fields as CurrentWeatherIcon.Sources but a distinct type, so values can't
                 * be passed between the two without copying.
                 */
                public class Sources {
                    public String size;
                    public String darkBackgroundUrl;
                    public int widthPixels;
                    public int heightPixels;
                    public String url;

                    public String getSize() {
                        return size;
                    }

                    public String getDarkBackgroundUrl() {
                        return darkBackgroundUrl;
                    }

                    public int getWidthPixels() {
                        return widthPixels;
                    }

                    public int getHeightPixels() {
                        return heightPixels;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }

        /**
         * The arrow reuses the icon shape of description plus sources; value is kept as an
         * unparsed string.
         */
        public static class CurrentWeatherTemperature {
            public CurrentWeatherIcon arrow;
            public String value;
        }

        /**
         * Pairs an asset id with its url; no uniqueness of assetId is enforced.
         */
        public static class Assets {
            public String assetId;
            public String url;
        }

        /**
         * One key/value pair; the settings list may repeat keys, and nothing here merges
         * duplicates.
         */
        public static class Settings {
            public String value;
            public String key;
        }

        /**
         * Icon with a description and alternative image sources; sources may be null or empty.
         */
        public static class CurrentWeatherIcon {

            public String contentDescription;
            public List<Sources> sources;

            public String getContentDescription() {
                return contentDescription;
            }

            public List<Sources> getSources() {
                return sources;
            }

            /**
             * Non-static inner class like the forecast image sources, so creating it needs an
             * enclosing CurrentWeatherIcon instance.
             */
            public class Sources {
                public String size;
                public String darkBackgroundUrl;
                public int widthPixels;
                public int heightPixels;
                public String url;

                public String getSize() {
                    return size;
                }

                public String getDarkBackgroundUrl() {
                    return darkBackgroundUrl;
                }

                public int getWidthPixels() {
                    return widthPixels;
                }

                public int getHeightPixels() {
                    return heightPixels;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Two-column text row; either side may be null.
         */
        public static class ListItems {
            public String leftTextField;
            public String rightTextField;

            public String getLeftTextField() {
                return leftTextField;
            }

            public String getRightTextField() {
                return rightTextField;
            }
        }

        /**
         * Simpler image form than the weather ones: each source carries only a size label and a
         * url.
         */
        public static class Image {
            public List<source> sources;

            public List<source> getSources() {
                return sources;
            }

            /**
             * Static nested class despite its lowercase name, so it can be created without an
             * Image instance.
             */
            public static class source {
                public String size;
                public String url;

                public String getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Main and sub title strings, either of which may be null.
         */
        public static class Title {
            public String mainTitle;
            public String subTitle;

            public String getMainTitle() {
                return mainTitle;
            }

            public String getSubTitle() {
                return subTitle;
            }
        }

        public String getGateway() {
            return gateway;
        }

        /**
         * Returns the payload's endpoint string, which is unrelated to the Directive's endpoint
         * object.
         */
        public String getEndpoint() {
            return endpoint;
        }

        public List<String> getLocales() {
            return locales;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public List<String> getTokens() {
            return tokens;
        }

        /**
         * Nested directives used for state lists; null when absent rather than an empty list.
         */
        public List<Directive> getStates() {
            return states;
        }

        public String getType() {
            return type;
        }

        public List<WeatherForecast> getWeatherForecast() {
            return weatherForecast;
        }

        /**
         * Fields declared after some getters still belong to Payload; their position in the class
         * has no effect.
         */
        public String description;
        public String code;
        public List<WeatherForecast> weatherForecast;

        public String getDescription() {
            return description;
        }

        public String getCode() {
            return code;
        }

        /**
         * Returns 0 when no volume was set, since the field is a primitive long.
         */
        public long getVolume() {
            return volume;
        }
    }

    /**
     * Describes one playable item; getToken in Payload falls back to this item's stream token.
     */
    public static class AudioItem {
        public String audioItemId;
        public Stream stream;

        public String getAudioItemId() {
            return audioItemId;
        }

        public Stream getStream() {
            return stream;
        }
    }

    /**
     * Times are kept as strings and left unparsed, and offsetInMilliseconds is a primitive that
     * defaults to 0, meaning start from the beginning when unset.
     */
    public static class Stream {
        public String url;
        public String token;
        public String streamFormat;
        public String expiryTime;
        /**
         * Kept as given, with no comparison here against any other token.
         */
        public String expectedPreviousToken;
        public long offsetInMilliseconds;

        public String getUrl() {
            return url;
        }

        public String getToken() {
            return token;
        }

        public String getStreamFormat() {
            return streamFormat;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getExpectedPreviousToken() {
            return expectedPreviousToken;
        }

        public long getOffsetInMilliseconds() {
            return offsetInMilliseconds;
        }
    }

    /**
     * Caption text plus a type label, both raw strings.
     */
    public static class Caption {
        public String content;
        public String type;
    }

    /**
     * Carries its own nested Payload, so a payload can contain another payload through its
     * initiator, with no depth limit here.
     */
    public static class Initiator {
        public String type;
        public Payload payload;
    }

    /**
     * Describes a target endpoint. Most parts reuse types nested in Event, while capabilities stay
     * as untyped JSON objects that readers must inspect key by key.
     */
    public static class Endpoint {
        public String endpointId;
        public String manufacturerName;
        public String description;
        public String friendlyName;
        public List<String> displayCategories;
        public Event.AdditionalAttributes additionalAttributes;
        public Event.Registration registration;
        public Event.Scope scope;
        public List<Event.Connections> connections;
        public List<JSONObject> capabilities;
    }
}
