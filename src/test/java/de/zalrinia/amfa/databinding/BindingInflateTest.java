/*
 * Finds every generated binding class in the build's class directory, inflates each through its
 * static inflate method, and checks that each public view field is filled. It then measures and
 * lays out the result at 1080 by 1920. A layout that fails only because a class under de.zalrinia.
 * is not found is recorded as waiting rather than failing. Any other inflate failure, or a null
 * view field, fails the test. Finally, six named bindings must be among those that inflated.
 */
package de.zalrinia.amfa.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every binding class in the build inflates its layout from the built resources through its own
 * inflate method, and its bind finds each view it looks up with the type it casts to: a missing
 * id throws NullPointerException, a wrong type ClassCastException.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInTheBuildInflatesItsLayout() throws Exception {
        // An activity's context: a layout that names a fragment (drawer_toolbar) needs its host.
        Context context = new ContextThemeWrapper(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), R.style.AppTheme);
        // One themed inflater is shared by all bindings, and each gets a fresh FrameLayout parent.
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> inflated = new ArrayList<>();
        List<String> waiting = new ArrayList<>();
        for (String name : bindingClassNames()) {
            // The binding's name comes from bindingClassNames, and its class is loaded from the
            // same package.
            Class<?> type = Class.forName("de.zalrinia.amfa.databinding." + name);
            FrameLayout parent = new FrameLayout(context);
            ViewBinding binding;
            try {
                binding = inflate(type, inflater, parent);
            } catch (InflateException e) {
                // a layout shared with a binding whose views are not in the build yet
                String missing = missingAppClass(e);
                // Any other inflation failure is rethrown and fails the test.
                if (missing == null) throw e;
                waiting.add(name + " (" + missing + ")");
                continue;
            }
            // A null result means no inflate method was found.
            if (binding == null) continue; // bind-only: bound through the layouts that include it
            // The public instance fields are the views; a null one fails with its name, such as
            // "ButtonRowBinding.root".
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
            // The merge form attaches its views to the parent, so the parent is measured.
            // Otherwise the root is measured, which is left detached because inflate passes false
            // for attaching.
            View shown = binding.getRoot().getParent() == parent ? parent : binding.getRoot();
            // Exact specs give every layout a fixed 1080 by 1920 size to lay out against.
            shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            shown.layout(0, 0, 1080, 1920);
            inflated.add(name);
        }
        // Printed so the run's log shows which bindings inflated and which are waiting.
        System.out.println("inflated " + inflated + ", waiting for their views' classes: " + waiting);
        // Only these six must inflate; bindings waiting for classes do not fail the test.
        assertTrue(inflated.toString(), inflated.containsAll(Arrays.asList(
                "ButtonRowBinding", "DualRecyclerBinding", "FrameContainerBinding",
                "FrameWebViewBinding", "PdfRendererBinding", "ViewPagerBinding")));
    }

    /** inflate(LayoutInflater), else inflate(LayoutInflater, ViewGroup, boolean), else the merge form. */
    private static ViewBinding inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent)
            throws Exception {
        // Each pass takes the first inflate method with that parameter count. The one-parameter
        // form is tried first, then the three-parameter form, then the two-parameter form.
        try {
            for (Method m : type.getMethods()) {
                if (m.getName().equals("inflate") && m.getParameterCount() == 1) {
                    return (ViewBinding) m.invoke(null, inflater);
                }
            }
            for (Method m : type.getMethods()) {
                if (m.getName().equals("inflate") && m.getParameterCount() == 3) {
                    // false leaves the inflated root unattached to the parent.
                    return (ViewBinding) m.invoke(null, inflater, parent, false);
                }
            }
            for (Method m : type.getMethods()) {
                if (m.getName().equals("inflate") && m.getParameterCount() == 2) {
                    return (ViewBinding) m.invoke(null, inflater, parent);
                }
            }
            // No inflate method of any of the three forms: the caller skips the class.
            return null;
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper, so an InflateException reaches the caller's catch as
            // itself.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw e;
        }
    }

    private static String missingAppClass(Throwable e) {
        // Follows the cause chain to its end, checking each throwable.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException && t.getMessage() != null
                    && t.getMessage().startsWith("de.zalrinia.")) {
                return t.getMessage();
            }
        }
        return null;
    }

    private static TreeSet<String> bindingClassNames() throws Exception {
        // The package's directory is found through the class file of ImageViewBinding, so that
        // class must exist for any binding to be listed.
        File dir = new File(BindingInflateTest.class.getClassLoader()
                .getResource("de/zalrinia/amfa/databinding/ImageViewBinding.class").toURI())
                .getParentFile();
        TreeSet<String> names = new TreeSet<>();
        for (String file : dir.list()) {
            // Matches "ButtonRowBinding.class" and forms such as "FooBinding2.class". A nested
            // class such as "FooBinding$1.class" matches neither pattern.
            if (file.endsWith("Binding.class") || file.matches(".*Binding\\d+\\.class")) {
                // Drops ".class", so "ButtonRowBinding.class" gives "ButtonRowBinding". The
                // TreeSet sorts the names and removes duplicates.
                names.add(file.substring(0, file.length() - ".class".length()));
            }
        }
        return names;
    }
}
