package com.drarodor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ConversionHistoryTest {
    
    private DatabaseHelper database;
    
    @Before
    public void setUp() {
        database = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        database.clearAllConversionRecords();
    }
    
    private static RecyclerView history(MainActivity activity) {
        RecyclerView list = MainActivityTest.openMyPage(activity).requireView().findViewById(R.id.recyclerViewHistory);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }
    
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
    
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
    
    private void addTwoRecords() {
        database.addConversionRecord(new ConversionRecord("音频转换", "a.mp3 → WAV", "2026-01-01 10:00:00", "/x/a.wav"));
        database.addConversionRecord(new ConversionRecord("音频提取", "b.mp4 → M4A", "2026-01-02 10:00:00", "/x/b.m4a"));
    }
    
    @Test
    public void myPageListsRecordsNewestFirstOrThePlaceholder() {
        RecyclerView empty = history(MainActivityTest.startMain(true));
        assertEquals(1, empty.getAdapter().getItemCount());
        assertEquals("暂无转换记录", text(row(empty, 0), R.id.tvDescription));
        assertEquals(View.GONE, row(empty, 0).findViewById(R.id.btnOpen).getVisibility());
        
        addTwoRecords();
        RecyclerView list = history(MainActivityTest.startMain(true));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("音频提取", text(row(list, 0), R.id.tvType));
        assertEquals("b.mp4 → M4A", text(row(list, 0), R.id.tvDescription));
        assertEquals("2026-01-02 10:00:00", text(row(list, 0), R.id.tvTimestamp));
        assertEquals("a.mp3 → WAV", text(row(list, 1), R.id.tvDescription));
    }
    
    @Test
    public void clearCacheEmptiesTheHistoryOnlyWhenConfirmed() {
        addTwoRecords();
        MainActivity activity = MainActivityTest.startMain(true);
        RecyclerView list = history(activity);
        View clearCache = MainActivityTest.openMyPage(activity).requireView().findViewById(R.id.layoutClearCache);
        
        clearCache.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, database.getAllConversionRecords().size());
        
        clearCache.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(database.getAllConversionRecords().isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
    }
    
    @Test
    public void openAndShareStartIntentsForTheRowFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.wav");
        new FileOutputStream(file).close();
        database.addConversionRecord(new ConversionRecord("音频转换", "song", "2026-01-01 10:00:00", file.getAbsolutePath()));
        MainActivity activity = MainActivityTest.startMain(true);
        View row = row(history(activity), 0);
        
        row.findViewById(R.id.btnOpen).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content://com.drarodor.audio.fileprovider/output/song.wav", uri.toString());
        
        row.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
