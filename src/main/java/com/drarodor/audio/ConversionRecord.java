package com.drarodor.audio;

/**
 * 一条转换记录：类型（音频转换 / 音频提取）、描述、时间和输出文件路径。
 * 没有输出文件的记录（如“暂无转换记录”提示）outputPath 为空串。
 */
public class ConversionRecord {
    private final String type;
    private final String description;
    private final String timestamp;
    private final String outputPath;
    
    public ConversionRecord(String type, String description, String timestamp, String outputPath) {
        this.type = type;
        this.description = description;
        this.timestamp = timestamp;
        this.outputPath = outputPath;
    }
    
    public String getType() {
        return type;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public String getOutputPath() {
        return outputPath;
    }
    
    // 是否有可打开、分享的输出文件
    public boolean hasOutputFile() {
        return outputPath != null && !outputPath.isEmpty();
    }
}
