package gui.interfaces;

/**
 * Receives the CloudStrip's upload and download clicks, one method each.
 */
public interface CloudStripClickListener {

    //Called when 'upload' clicked in CloudStrip
    void onUpload();
    //Called when 'download' clicked in CloudStrip
    void onDownload();
}
