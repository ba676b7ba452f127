/*
 * Bundles a numeric Deezer request identifier, a string identifier used inside the app and an
 * optional payload of any type. Every value is mutable through setters after construction.
 */
package fr.talviren.external_media_sync.network;

public class DeezerRequestObject {
    private int deezerRequestIdentifier;
    private String internalRequestIdentifier;
    /**
     * Untyped, so a reader must cast it back to whatever type was stored; it is null when the
     * two-argument constructor was used.
     */
    private Object extraData;

    /**
     * Leaves extraData null; use the three-argument form when a payload must travel with the
     * identifiers.
     */
    public DeezerRequestObject(int deezerRequestIdentifier, String internalRequestIdentifier) {
        this.deezerRequestIdentifier = deezerRequestIdentifier;
        this.internalRequestIdentifier = internalRequestIdentifier;
    }

    public DeezerRequestObject(int deezerRequestIdentifier, String internalRequestIdentifier, Object extraData) {
        this.deezerRequestIdentifier = deezerRequestIdentifier;
        this.internalRequestIdentifier = internalRequestIdentifier;
        this.extraData = extraData;
    }

    public int getDeezerRequestIdentifier() {
        return deezerRequestIdentifier;
    }

    public void setDeezerRequestIdentifier(int deezerRequestIdentifier) {
        this.deezerRequestIdentifier = deezerRequestIdentifier;
    }

    public String getInternalRequestIdentifier() {
        return internalRequestIdentifier;
    }

    public void setInternalRequestIdentifier(String internalRequestIdentifier) {
        this.internalRequestIdentifier = internalRequestIdentifier;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
