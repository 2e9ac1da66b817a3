/*
 * Adds a fragment into a given container view in one transaction, after rejecting null arguments
 * with a NullPointerException.
 */
package kr.co.zennotec.thumbfinder.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.components.Preconditions;

public class ActivityUtils {
    public static void addFragmentToActivity(
            @NonNull FragmentManager fragmentManager,
            @NonNull Fragment fragment,
            int frameId
    ) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the transaction on the main thread instead of running it at once, so
        // the fragment is attached shortly afterwards.
        transaction.commit();
    }
}
