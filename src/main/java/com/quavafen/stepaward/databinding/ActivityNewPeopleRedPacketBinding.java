/*
 * View binding for the activity_new_people_red_packet layout: inflate builds the view tree and
 * hands its root to bind, which finds four child views by id and keeps them in final fields beside
 * the ConstraintLayout root. The first id not found stops the lookups and raises a
 * NullPointerException naming that id, so a caller gets either every reference filled or no
 * binding at all.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class ActivityNewPeopleRedPacketBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout newPeopleFlowAd;

    @NonNull
    public final ImageView newPeopleIvBg;

    @NonNull
    public final LottieAnimationView newPeopleLottieFinger;

    @NonNull
    public final TextView newPeopleTvTime;

    private ActivityNewPeopleRedPacketBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout newPeopleFlowAd, @NonNull ImageView newPeopleIvBg, @NonNull LottieAnimationView newPeopleLottieFinger, @NonNull TextView newPeopleTvTime) {
        this.rootView = rootView;
        this.newPeopleFlowAd = newPeopleFlowAd;
        this.newPeopleIvBg = newPeopleIvBg;
        this.newPeopleLottieFinger = newPeopleLottieFinger;
        this.newPeopleTvTime = newPeopleTvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewPeopleRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewPeopleRedPacketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so parent only supplies layout params and adding
        // is done on the next lines; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_new_people_red_packet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewPeopleRedPacketBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block runs the lookups in order, each storing its id in id before searching,
        // so a break leaves the id of the first view not found, which the code after the block
        // turns into a resource name.
        missingId: {
            id = R.id.new_people_flow_ad;
            FrameLayout newPeopleFlowAd = rootView.findViewById(id);
            if (newPeopleFlowAd == null) {
                break missingId;
            }

            id = R.id.new_people_iv_bg;
            ImageView newPeopleIvBg = rootView.findViewById(id);
            if (newPeopleIvBg == null) {
                break missingId;
            }

            id = R.id.new_people_lottie_finger;
            LottieAnimationView newPeopleLottieFinger = rootView.findViewById(id);
            if (newPeopleLottieFinger == null) {
                break missingId;
            }

            id = R.id.new_people_tv_time;
            TextView newPeopleTvTime = rootView.findViewById(id);
            if (newPeopleTvTime == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout, otherwise a
            // ClassCastException is thrown.
            return new ActivityNewPeopleRedPacketBinding((ConstraintLayout) rootView, newPeopleFlowAd, newPeopleIvBg, newPeopleLottieFinger, newPeopleTvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
