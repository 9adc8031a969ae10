/*
 * Finds the generated binding classes by listing the compiled databinding package folder, then
 * calls each class's static inflate by reflection. It uses a themed activity's inflater and a
 * fresh FrameLayout as parent. Failures are collected, not thrown, so one run reports every broken
 * layout. The count check guards against a scan that found almost nothing.
 */
package com.alsaria.atistore;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Each binding class inflates its layout and finds every view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set so that theme attributes in the layouts resolve during inflation.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The package is read as a folder through a file URI, so the compiled classes must lie on
        // disk; inside a jar, File cannot be built from the URI.
        File dir = new File(BindingLayoutsTest.class.getResource("/com/alsaria/atistore/databinding").toURI());
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            // Keeps only top-level names ending in Binding.class; nested classes such as
            // FooBinding$1.class end differently and are skipped.
            if (!name.endsWith("Binding.class")) continue;
            Class<?> cls = Class.forName("com.alsaria.atistore.databinding." + name.replace(".class", ""));
            count++;
            try {
                ViewBinding binding = (ViewBinding) cls
                        .getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(activity), false);
                View root = binding.getRoot();
                if (root == null) failures.add(name + ": no root");
            } catch (NoSuchMethodException e) {
                // A <merge> layout binds into a parent it is given.
                cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class)
                        .invoke(null, inflater, new FrameLayout(activity));
            } catch (InvocationTargetException e) {
                // The cause is the exception the inflate call itself threw, which is what names
                // the broken layout.
                failures.add(name + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Requires at least 119 bindings, so an empty or wrong folder cannot pass with no
        // failures.
        assertTrue(count >= 119);
    }
}
