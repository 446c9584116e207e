package com.drarodor.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    
    private MainActivity activity;
    private View home;
    private DatabaseHelper database;
    
    @Before
    public void setUp() {
        database = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        database.clearAllConversionRecords();
        activity = MainActivityTest.startMain(true);
        home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }
    
    private static byte[] bytes(int length, int seed) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 7 + seed);
        }
        return data;
    }
    
    private static MediaFormat audioFormat(String mime) {
        MediaFormat format = MediaFormat.createAudioFormat(mime, 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 1000000);
        return format;
    }
    
    private Uri chooseFile(String name, MediaFormat... tracks) {
        Uri uri = Uri.parse("content://media/external/file/" + name);
        for (int i = 0; i < tracks.length; i++) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri, null), tracks[i], bytes(3000, i));
        }
        home.findViewById(R.id.btn_select_file).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        return uri;
    }
    
    private File runAndAwaitResult(int buttonId) throws InterruptedException {
        home.findViewById(buttonId).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_progress).getVisibility());
        assertFalse(home.findViewById(R.id.btn_convert).isEnabled());
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvOutputFile) != null) {
                assertEquals(View.GONE, home.findViewById(R.id.layout_progress).getVisibility());
                assertTrue(home.findViewById(R.id.btn_convert).isEnabled());
                return new File(((TextView) dialog.findViewById(R.id.tvOutputFile)).getText().toString());
            }
            Thread.sleep(20);
        }
        throw new AssertionError("没有出现结果对话框，最后的提示: " + ShadowToast.getTextOfLatestToast());
    }
    
    @Test
    public void selectShowsTheFileName() {
        chooseFile("song.mp3", audioFormat("audio/mpeg"));
        assertEquals("song.mp3", ((TextView) home.findViewById(R.id.tv_selected_file)).getText().toString());
    }
    
    @Test
    public void convertToWavWritesHeaderAndDecodedPcm() throws Exception {
        // 解码器把每个字节取反，输出就与输入不同
        ShadowMediaCodec.addDecoder("audio/mpeg", new CodecConfig(1024, 1024, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) ~in.get());
            }
        }));
        chooseFile("song.mp3", audioFormat("audio/mpeg"));
        ((Spinner) home.findViewById(R.id.spinner_output_format)).setSelection(1);
        File wav = runAndAwaitResult(R.id.btn_convert);
        
        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        byte[] tag = new byte[4];
        file.get(tag);
        assertEquals("RIFF", new String(tag, StandardCharsets.US_ASCII));
        assertEquals(36 + 3000, file.getInt());
        file.position(22);
        assertEquals(2, file.getShort());
        assertEquals(44100, file.getInt());
        assertEquals(44100 * 4, file.getInt());
        file.position(40);
        assertEquals(3000, file.getInt());
        byte[] pcm = new byte[file.remaining()];
        file.get(pcm);
        byte[] expected = bytes(3000, 0);
        for (int i = 0; i < expected.length; i++) {
            expected[i] = (byte) ~expected[i];
        }
        assertArrayEquals(expected, pcm);
        
        List<ConversionRecord> records = database.getAllConversionRecords();
        assertEquals(1, records.size());
        assertEquals("音频转换", records.get(0).getType());
        assertEquals(wav.getAbsolutePath(), records.get(0).getOutputPath());
    }
    
    @Test
    public void convertToM4aEncodesAtTheChosenBitRate() throws Exception {
        MediaFormat[] configured = new MediaFormat[1];
        ByteArrayOutputStream produced = new ByteArrayOutputStream();
        ShadowMediaCodec.addDecoder("audio/mpeg", new CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new CodecConfig(4096, 4096,
                new CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // 每 4 个字节留 1 个，模拟压缩
                        for (int i = 0; in.hasRemaining(); i++) {
                            byte b = in.get();
                            if (i % 4 == 0) {
                                out.put(b);
                                produced.write(b);
                            }
                        }
                    }
                    
                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        configured[0] = format;
                    }
                }));
        chooseFile("song.mp3", audioFormat("audio/mpeg"));
        ((Spinner) home.findViewById(R.id.spinner_quality)).setSelection(2);
        File m4a = runAndAwaitResult(R.id.btn_convert);
        
        assertTrue(m4a.getName().endsWith(".m4a"));
        assertEquals(320000, configured[0].getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals(44100, configured[0].getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(750, produced.size());
        assertArrayEquals(produced.toByteArray(), Files.readAllBytes(m4a.toPath()));
    }
    
    @Test
    public void extractCopiesTheAudioTrackAndTheResultDialogOpensAndShares() throws Exception {
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 320, 240);
        chooseFile("clip.mp4", video, audioFormat(MediaFormat.MIMETYPE_AUDIO_AAC));
        File m4a = runAndAwaitResult(R.id.btn_extract);
        
        assertArrayEquals(bytes(3000, 1), Files.readAllBytes(m4a.toPath()));
        assertEquals("音频提取", database.getAllConversionRecords().get(0).getType());
        
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btnOpenFile).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.drarodor.audio.fileprovider/output/" + m4a.getName(), view.getData().toString());
        dialog.findViewById(R.id.btnShareFile).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }
    
    @Test
    public void videoWithoutAudioEndsInAToastAndLeavesNoFile() throws Exception {
        chooseFile("silent.mp4", MediaFormat.createVideoFormat("video/avc", 320, 240));
        home.findViewById(R.id.btn_extract).performClick();
        AccountTest.awaitToast("音频提取失败: 所选文件中没有音频轨道");
        assertEquals(View.GONE, home.findViewById(R.id.layout_progress).getVisibility());
        assertTrue(home.findViewById(R.id.btn_extract).isEnabled());
        assertEquals(0, activity.getFilesDir().list().length);
        assertTrue(database.getAllConversionRecords().isEmpty());
    }
    
    @Test
    public void convertOrExtractWithoutAFileAsksForOne() {
        home.findViewById(R.id.btn_convert).performClick();
        assertEquals("请先选择音频或视频文件", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btn_extract).performClick();
        assertEquals("请先选择视频文件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.layout_progress).getVisibility());
        assertTrue(database.getAllConversionRecords().isEmpty());
    }
}
