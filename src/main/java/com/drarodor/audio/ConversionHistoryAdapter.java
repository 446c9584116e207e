package com.drarodor.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.drarodor.audio.databinding.ItemConversionHistoryBinding;

import java.io.File;
import java.util.List;

/**
 * 转换历史列表：每行显示类型、描述、时间和状态，有输出文件的行可以打开、分享。
 */
public class ConversionHistoryAdapter extends RecyclerView.Adapter<ConversionHistoryAdapter.ViewHolder> {
    
    private final List<ConversionRecord> records;
    
    public ConversionHistoryAdapter(List<ConversionRecord> records) {
        this.records = records;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemConversionHistoryBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConversionRecord record = records.get(position);
        ItemConversionHistoryBinding binding = holder.binding;
        binding.tvType.setText(record.getType());
        binding.tvDescription.setText(record.getDescription());
        binding.tvTimestamp.setText(record.getTimestamp());
        
        // 提示行没有输出文件，不提供打开和分享
        int fileActions = record.hasOutputFile() ? View.VISIBLE : View.GONE;
        binding.tvStatus.setVisibility(fileActions);
        binding.btnOpen.setVisibility(fileActions);
        binding.btnShare.setVisibility(fileActions);
        if (record.hasOutputFile()) {
            File file = new File(record.getOutputPath());
            binding.tvStatus.setText(file.exists() ? "已完成" : "文件已删除");
            binding.btnOpen.setOnClickListener(v -> openFile(v.getContext(), file));
            binding.btnShare.setOnClickListener(v -> shareFile(v.getContext(), file));
        }
    }
    
    @Override
    public int getItemCount() {
        return records.size();
    }
    
    // 用系统应用打开输出文件
    static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(context, file), "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    // 分享输出文件
    static void shareFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    private static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemConversionHistoryBinding binding;
        
        ViewHolder(ItemConversionHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
