package com.me.osdonpremise.server.scheduler;

import com.me.osd.server.util.OSDUtil;
import com.me.osdonpremise.ServerTestBase;

import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OSDSchedulerTest extends ServerTestBase {

    /**
     * SKIPPED must match a whole message and VALIDATED the start of one, so rewording these log
     * lines in the task breaks the checks.
     */
    private static final String VALIDATED = "Total Time Taken to validate Share Repositories";
    private static final String SKIPPED = "Skipping repository validations as multicast/media is in progress...";

    @Test
    void dailyTaskDeletesOnlyMediaFoldersWithoutMediaDetails() throws Exception {
        // The boot subfolders show that a kept media folder keeps its contents, while a stale one
        // is removed with everything in it.
        Files.createDirectories(home.resolve("osdPEMedia/known/boot"));
        Files.createDirectories(home.resolve("osdPEMedia/stale/boot"));
        // Only the folder whose name has a PEMediaDetails row is kept.
        addRow("PEMediaDetails", "PE_MEDIA_NAME", "known");

        new OSDDailyScheduler().executeTask(new Properties());

        assertTrue(Files.isDirectory(home.resolve("osdPEMedia/known/boot")));
        assertFalse(Files.exists(home.resolve("osdPEMedia/stale")));
    }

    @Test
    void shareValidationRunsWhenIdleAndIsSkippedWhileMulticastOrMediaCreationRuns() {
        assertTrue(validationLog().stream().anyMatch(message -> message.startsWith(VALIDATED)));

        OSDUtil.getInstance().updateOSDParameter("MULTICAST_DATA_PROGRESS", "true");
        assertTrue(validationLog().contains(SKIPPED));

        OSDUtil.getInstance().updateOSDParameter("MULTICAST_DATA_PROGRESS", "false");
        // Multicast is reset first so that only the media status can cause the skip.
        OSDUtil.getInstance().updateOSDCustomerParameter("MEDIA_CURRENT_STATUS", "1", 1L);
        List<String> mediaInProgress = validationLog();
        assertTrue(mediaInProgress.contains(SKIPPED));
        assertFalse(mediaInProgress.stream().anyMatch(message -> message.startsWith(VALIDATED)));
    }

    private static List<String> validationLog() {
        // Collects what OSDLogger receives during one run of the global task.
        return logged("OSDLogger", () -> new OSDglobalTask().executeTask(new Properties()));
    }
}
