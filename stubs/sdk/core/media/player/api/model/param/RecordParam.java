// Stand-in for the media-player SDK's record request (sdk.core.media.player.api.model.param): where the player writes a recording.
package sdk.core.media.player.api.model.param;

/** The player records to the path the app sets here, and only while the request is enabled. */
public class RecordParam {
    private String recordFilePath;
    private boolean enabled = true;

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
