/*
 * Holds seven link strings in private fields, each with a getter and setter that store and return
 * the value unchanged. Nothing sets defaults, so a link that was never set reads null and callers
 * must handle that.
 */
package com.calverex.smart.android.user.bean;

/** The help and policy links that the cloud configures for the app, each a URL. */
public class CommonConfigBean {
    private String faq;
    private String privacy;
    /**
     * Field and accessor names share the underscore form, for example getService_url for
     * service_url; renaming one without the other leaves the pair mismatched.
     */
    private String service_url;
    private String network_failure;
    private String router_help;
    private String toco_transfer_guide;
    /**
     * Like every field here, stored exactly as its setter receives it, so an empty or malformed
     * address is kept as is.
     */
    private String thing_scene_device_help;

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getNetwork_failure() {
        return network_failure;
    }

    public void setNetwork_failure(String network_failure) {
        this.network_failure = network_failure;
    }

    public String getRouter_help() {
        return router_help;
    }

    public void setRouter_help(String router_help) {
        this.router_help = router_help;
    }

    public String getToco_transfer_guide() {
        return toco_transfer_guide;
    }

    public void setToco_transfer_guide(String toco_transfer_guide) {
        this.toco_transfer_guide = toco_transfer_guide;
    }

    public String getThing_scene_device_help() {
        return thing_scene_device_help;
    }

    public void setThing_scene_device_help(String thing_scene_device_help) {
        this.thing_scene_device_help = thing_scene_device_help;
    }
}
