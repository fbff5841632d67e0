package ad;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.e_2;

/**
 * The loaders' load breadcrumbs, each closed by the app's identifier as the MAX ads close theirs.
 */
final class Breadcrumb {
    static void log(StringBuilder message) {
        e_2.logEmbraceBreadcrumb(message.append(MJSDK.gtAMy()).toString());
    }
}
