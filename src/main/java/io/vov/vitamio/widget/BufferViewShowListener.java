package io.vov.vitamio.widget;

/**
 * Callbacks to show, hide and reset a buffering view, and close video.
 */
public interface BufferViewShowListener {

    /**
     * show bufferView
     */
    void showView(int bufferProgress, int netSpeed);

    /**
     * dismiss bufferView
     */
    void dismissView();

    /**
     * init view
     */
    void initView();

    /**
     * close video
     */
    void closeVideo();

}
