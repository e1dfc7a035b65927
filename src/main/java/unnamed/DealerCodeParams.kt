package unnamed

/** What the service code change page hands its model when it opens (the page gives none of its own). */
class DealerCodeParams
