// Stand-in for the media-player SDK's record request (sdk.core.media.player.api.model.param): where the player writes a recording.
package sdk.core.media.player.api.model.param;

/** The player records to the path the app sets here. */
public class RecordParam {
    private String recordFilePath;

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }
}
