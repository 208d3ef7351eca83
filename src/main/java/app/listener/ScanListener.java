package app.listener;

import app.model.status.ScanResult2;

import java.util.List;

/**
 * 测深引擎
 */
public interface ScanListener {

    /**
     * 引擎启动
     */
    void onLoadComplete();

    /**
     * 引擎停止
     */
    void onPlayComplete();

    /**
     * 数据回调
     * @param points 数据
     */
    void onPointsReceived(List<ScanResult2> points);

    /**
     * 文件流读取进度
     * @param percent 进度
     */
    void onProgress(int percent);
}
