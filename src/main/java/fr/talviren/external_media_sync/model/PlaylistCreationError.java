/*
 * Describes why a playlist could not be created: a fixed error kind plus an optional message from
 * the service, which is used in place of the default message when present.
 */
package fr.talviren.external_media_sync.model;

public class PlaylistCreationError {

    public static enum ErrorType {
        ALREADY_EXISTS("the playlist already exists"),
        NOT_ALLOWS("you don't have right to create playlist"),
        SERVICE_PROBLEM("the service return error");

        private String defaultMessage;

        ErrorType(String message) {
            defaultMessage = message;
        }

        public String getDefaultMessage() {
            return defaultMessage;
        }
    }

    private ErrorType errorType;

    private String serviceMessage;

    public PlaylistCreationError(ErrorType errorType) {
        this.errorType = errorType;
        serviceMessage = null;
    }

    public PlaylistCreationError(ErrorType errorType, String serviceMessage) {
        this.errorType = errorType;
        this.serviceMessage = serviceMessage;
    }

    /**
     * Built as new PlaylistCreationError(SERVICE_PROBLEM), this returns "the service return
     * error"; when a service message is given, that message is returned instead.
     */
    public String getMessage(){
        if(serviceMessage != null){
            return serviceMessage;
        }

        return errorType.getDefaultMessage();
    }
}
