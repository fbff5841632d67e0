package ad;

import android.content.Context;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.Ma2DefaultsListener;
import com.facebook.m.t.s.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import service.CompletionListener;
import service.ConfigResultReporter;

import tools.FileNameChecker;
import util.StringUtils;
import util.TaskExecutor;

/**
 * Copies the bundled default config files from {@code assets/ma2/} into the
 * data directory. A {@code copying} flag makes sure the copy is started
 * only once.
 */
public final class AssetCopier {

    public static final AssetCopier INSTANCE = new AssetCopier();

    public boolean copying;

    public boolean copied;

    /** Opens the adapters' test mode; nothing sets it. */
    public boolean testMode;

    public AssetCopier() {
        this.copying = false;
        this.copied = false;
    }

    public static void copy(Context context, Ma2DefaultsListener callback) {
        // copying is never reset here, so a second copy does nothing even if the first copy
        // ended fatally.
        if (!INSTANCE.copying) {
            INSTANCE.copying = true;
            TaskExecutor.INSTANCE.submit(() ->
                    copyDefaultAssets(context, callback), 0);
        }
    }

    /**
     * Scans {@code assets/ma2/} for up to three known files, copies each one
     * found to the data directory, registers the selected one and then hands
     * the callback on. A missing primary file or a failed copy is fatal — the
     * method calls {@code exitWithError} and returns early.
     */
    public static void copyDefaultAssets(Context context, CompletionListener callback) {
        String primaryAsset = "";
        String assetName = "";

        // Primary file
        try {
            String[] assetList = context.getApplicationContext().getAssets().list("ma2");
            for (String currentAsset : assetList) {
                // getIsAmaP > 0 picks the amazon file instead of the android one; only the first
                // match is used.
                if (MJSDK.getIsAmaP() > 0) {
                    if (currentAsset.equalsIgnoreCase("test_1_amazon.dat")) {
                        primaryAsset = currentAsset;
                        break;
                    }
                } else {
                    if (currentAsset.equalsIgnoreCase("test_1_android.dat")) {
                        primaryAsset = currentAsset;
                        break;
                    }
                }
            }
        } catch (IOException ex) {
            // An I/O error while listing is treated as a missing file.
            primaryAsset = "";
        }

        if (StringUtils.isEmpty(primaryAsset)) {
            FatalErrorHandler.exitWithError("ma2 *****no default file or file error*****");
            return;
        }

        // The file keeps its asset name in the data directory.
        if (!copyAssetFile(context, primaryAsset, primaryAsset)) {
            FatalErrorHandler.exitWithError("ma2 *****copy file error*****");
            return;
        }

        // Only these two packages look for a second and a third file.
        if (context.getPackageName().contentEquals("bp.free.puzzle.game.mahjong.onet")
                ||
                context.getPackageName().contentEquals("water.sort.free.puzzle.game.relax")) {
            boolean amazonBuild = false;
            try {
                String[] assetList = context.getApplicationContext().getAssets().list("ma2");
                for (String currentAsset : assetList) {
                    // In that build the loop stops at the first entry without choosing a file, so
                    // assetName stays empty and nothing is copied.
                    if (MJSDK.getIsAmaP() > 0) {
                        amazonBuild = true;
                        break;
                    } else {
                        if (currentAsset.equalsIgnoreCase("test_1_android_1.dat")) {
                            assetName = currentAsset;
                            break;
                        }
                    }
                }
            } catch (IOException ex) {
                assetName = "";
            }
            // Amazon builds skip this file without an error.
            if (!amazonBuild && assetName.isEmpty()) {
                FatalErrorHandler.exitWithError("ma2 *****no default file or file error*****");
            }
        }

        // Secondary file, used for group 2
        if (!StringUtils.isEmpty(assetName)) {
            if (!copyAssetFile(context, assetName, assetName)) {
                FatalErrorHandler.exitWithError("ma2 *****copy file error*****");
                return;
            }
        }
        String tertiaryAsset = "";

        if (context.getPackageName().contentEquals("bp.free.puzzle.game.mahjong.onet")
                ||
                context.getPackageName().contentEquals("water.sort.free.puzzle.game.relax")) {
            try {
                String[] assetList = context.getApplicationContext().getAssets().list("ma2");
                for (String currentAsset : assetList) {
                    if (MJSDK.getIsAmaP() > 0) {
                        break;
                    } else {
                        if (currentAsset.equalsIgnoreCase("test_1_android_2.dat")) {
                            tertiaryAsset = currentAsset;
                            break;
                        }
                    }
                }
            } catch (IOException ex) {
                tertiaryAsset = "";
            }
        }

        // Tertiary file, used for group 3
        if (!StringUtils.isEmpty(tertiaryAsset)) {
            if (!copyAssetFile(context, tertiaryAsset, tertiaryAsset)) {
                FatalErrorHandler.exitWithError("ma2 *****copy file error*****");
                return;
            }
        }

        // adTestKind stays 0 for other packages, so they always register the primary file.
        int adTestKind = 0;

        if (context.getPackageName().contentEquals("bp.free.puzzle.game.mahjong.onet")
                ||
                context.getPackageName().contentEquals("water.sort.free.puzzle.game.relax")) {
            adTestKind = a_2.gMa3ABTtGp();
        }

        // Only the file matching the group is registered.
        if (3 == adTestKind && !tertiaryAsset.isEmpty()) {
            a_2.rMa2Da(tertiaryAsset);
        } else if (2 == adTestKind && !assetName.isEmpty()) {
            a_2.rMa2Da(assetName);
        } else {
            // Default path, and a group whose file is absent: the primary file.
            a_2.rMa2Da(primaryAsset);
        }

        // The callback is handed on only after every copy and the registration; each fatal path
        // returns before reaching this.
        ConfigResultReporter.INSTANCE.register(
                new ShowDelayCallback(callback));
    }

    /**
     * Copies a single asset from {@code ma2/} to the data directory under
     * {@code destination}. Returns {@code true} only when the copy finished
     * and both streams were closed — the caller treats any {@code false}
     * return as a fatal condition.
     */
    public static boolean copyAssetFile(
            Context context,
            String source,
            String destination) {

        try {
            if (StringUtils.isEmpty(source)
                    || StringUtils.isEmpty(destination)) {
                return false;
            }

            if (!FileNameChecker.isAllowed(destination)) {
                return false;
            }
            // destination is appended straight to the directory path, which is why it must pass
            // FileNameChecker first.
            String outputPath = f_2.fiStDdRtDy() + destination;
            File file = new File(outputPath);
            try (InputStream input = context.getApplicationContext().getAssets().open("ma2/" + source);
                 FileOutputStream output = new FileOutputStream(file)) {

                // read returns -1 at end of stream, and only byteCount bytes are written because the
                // last read may be partial. For example, a 2,500-byte file is copied as 1024 + 1024 +
                // 452.
                byte[] buffer = new byte[1024];
                while (true) {
                    int byteCount = input.read(buffer);
                    if (byteCount == -1) break;
                    output.write(buffer, 0, byteCount);
                }

                output.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
