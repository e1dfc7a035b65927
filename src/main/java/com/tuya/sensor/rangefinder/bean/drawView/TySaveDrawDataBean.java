/*
 * Describes the result of saving a drawing: an id plus two locations, a short url and a full url.
 * Each location is paired with its own RequiredHeadersBean. ShortUrlBean and UrlBean have the same
 * shape but are separate types, so one cannot be passed where the other is expected.
 */
package com.tuya.sensor.rangefinder.bean.drawView;

public class TySaveDrawDataBean {

    private long id;
    private ShortUrlBean shortUrl;
    private UrlBean url;

    public long getId() {
        return id;
    }

    public ShortUrlBean getShortUrl() {
        return shortUrl;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShortUrl(ShortUrlBean shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    /**
     * Relies on the nested beans' own toString, and a null shortUrl or url prints as the word
     * null.
     */
    @Override
    public String toString() {
        return "TySaveDrawDataBean{" +
                "id=" + id +
                ", shortUrl=" + shortUrl +
                ", url=" + url +
                '}';
    }

    public static class ShortUrlBean {

        private String url;
        private RequiredHeadersBean requiredHeaders;

        public String getUrl() {
            return url;
        }

        public RequiredHeadersBean getRequiredHeaders() {
            return requiredHeaders;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRequiredHeaders(RequiredHeadersBean requiredHeaders) {
            this.requiredHeaders = requiredHeaders;
        }

        @Override
        public String toString() {
            return "ShortUrlBean{" +
                    "url='" + url + '\'' +
                    ", requiredHeaders=" + requiredHeaders +
                    '}';
        }

        /**
         * It declares no fields, so it holds no header values. Having no toString, it prints in
         * Object's default class-name-and-hash form inside ShortUrlBean.toString.
         */
        public static class RequiredHeadersBean {
        }
    }

    public static class UrlBean {

        private String url;
        private RequiredHeadersBean requiredHeaders;

        public String getUrl() {
            return url;
        }

        public RequiredHeadersBean getRequiredHeaders() {
            return requiredHeaders;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRequiredHeaders(RequiredHeadersBean requiredHeaders) {
            this.requiredHeaders = requiredHeaders;
        }

        @Override
        public String toString() {
            return "UrlBean{" +
                    "url='" + url + '\'' +
                    ", requiredHeaders=" + requiredHeaders +
                    '}';
        }

        /**
         * It is separate from ShortUrlBean's class of the same name, and it also declares no
         * fields or toString.
         */
        public static class RequiredHeadersBean {
        }
    }
}
