package com.calverex.smart.light.scene.plug.data;

/**
 * The library entry (a library scene or a situation) a light-scene row runs: the select panel
 * matches its id against the library pages, the scene page selects its scene id, the situation
 * page its situation id or name, and the row shows its icon and name.
 */
public class LightSceneLibData {

    /** 1 for a library scene; a situation otherwise. */
    private int type;
    private long id;
    private long sceneId;
    private long situationId;
    private String name;
    private String iconUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public long getSituationId() {
        return situationId;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
