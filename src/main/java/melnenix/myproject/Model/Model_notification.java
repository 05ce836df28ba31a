/*
 * Serializable bean of five strings: title, message, clients, image URL and video URL. Each has a
 * plain getter and setter with no checks or defaults, so unset fields read as null.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

public class Model_notification implements Serializable {
    private String Title;
    private String Message;
    /**
     * Clients is stored as one string. Its format is decided by whoever fills it.
     */
    private String Clients;
    private String ImageURL;
    private String VideoURL;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getClients() {
        return Clients;
    }

    public void setClients(String clients) {
        Clients = clients;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }
}
