/*
 * Runs VideoDownloadTask against a local stub server and records what its listener hears. A good
 * URL is saved to the given path with no ".temp" file left behind, and a second run for the same
 * path is answered from that file without a new request. Bad or failing URLs must give exactly one
 * error and leave neither file.
 */
package com.sytarel.video.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import adserver.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTaskTest {
    /**
     * Arbitrary bytes, compared byte for byte with the saved file.
     */
    private static final byte[] VIDEO = "video bytes, a few of them".getBytes(StandardCharsets.UTF_8);

    /**
     * A new empty folder per test, so the first run can never find an earlier file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        server.serve("/clip.mp4", VIDEO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the task as its callers do and returns what its listener heard. */
    private static List<String> run(String url, String savePath) {
        List<String> heard = new ArrayList<>();
        VideoDownloadTask task = new VideoDownloadTask(url, savePath);
        task.setListener(new VideoDownloadTask.Callback() {
            @Override
            public void onFinished(String filePath, boolean mFromCache) {
                heard.add("finished " + filePath + " " + mFromCache);
            }

            @Override
            public void onError(String message) {
                heard.add("error");
            }
        });
        // The listener is expected to have fired by the time runTask returns, since heard is read
        // straight after.
        task.runTask();
        return heard;
    }

    @Test
    public void savesTheBodyThenAnswersFromTheSavedFile() throws Exception {
        // The "videos" folder does not exist yet, so the task must create the parent directory.
        String savePath = new File(folder.getRoot(), "videos/clip.mp4").getPath();
        assertEquals(List.of("finished " + savePath + " false"), run(server.url("/clip.mp4"), savePath));
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(savePath).toPath()));
        assertFalse(new File(savePath + ".temp").exists());

        // The stub has seen one request in total, so the second run, flagged as from cache, never
        // went to the network.
        assertEquals(List.of("finished " + savePath + " true"), run(server.url("/clip.mp4"), savePath));
        assertEquals(1, server.requests().size());
    }

    @Test
    public void badUrlsAndFailedRequestsAnswerOneErrorAndLeaveNoFile() {
        String savePath = new File(folder.getRoot(), "bad.mp4").getPath();
        // The cases are an empty URL, an unsupported ftp scheme and a path the stub answers with
        // an error; each assertion names its URL.
        for (String url : new String[] {"", "ftp://127.0.0.1/clip.mp4", server.url("/missing.mp4")}) {
            assertEquals(url, List.of("error"), run(url, savePath));
            assertFalse(url, new File(savePath).exists());
            assertFalse(url, new File(savePath + ".temp").exists());
        }
    }
}
