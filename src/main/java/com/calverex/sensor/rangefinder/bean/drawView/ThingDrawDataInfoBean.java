package com.calverex.sensor.rangefinder.bean.drawView;

/** A kept drawing as the cloud gives it: its id, name, lines (JSON) and the url of its picture. */
public class ThingDrawDataInfoBean {
    private long id;
    private String name;
    private String lines;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ThingDrawDataInfoBean{id=" + id + ", name='" + name + "', lines='" + lines + "', url='" + url + "'}";
    }
}
