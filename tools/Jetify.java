import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

/**
 * Build tool (run by tools/android-prepare.sh with jetifier-processor on the class path):
 * java -cp <jetifier class path> tools/Jetify.java <in.aar> <out.aar>
 * rewrites an AAR built on the old support library (android.support.*) to AndroidX with Jetifier's
 * default mapping: classes, manifest and resource XML. The AAR's classes are then unpacked like any
 * other's.
 */
public class Jetify {
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: Jetify <in.aar> <out.aar>");
            System.exit(2);
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
        // allowAmbiguousPackages, stripSignatures, dataBindingVersion
        Processor processor = Processor.Companion.createProcessor3(
                config, false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
