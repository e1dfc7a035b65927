/*
 * Plain holder for a saved drawing record: a numeric id, the drawn lines packed into one string,
 * and a url. ITyDrawView.showDrawData receives it.
 */
package com.tuya.sensor.rangefinder.bean.drawView;

public class TyDrawDataInfoBean {

    /**
     * Being a primitive long, the id is 0 until it is set.
     */
    private long id;
    private String lines;
    private String url;

    public long getId() {
        return id;
    }

    public String getLines() {
        return lines;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside the quotes.
        return "TyDrawDataInfoBean{" +
                "id=" + id +
                ", lines='" + lines + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
