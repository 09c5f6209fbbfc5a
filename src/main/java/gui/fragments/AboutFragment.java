/*
 * Builds the About screen: it shows the app version from the application singleton, draws an SVG
 * raw resource into the header image, and turns that image and three social icons into browser
 * links. The three icons share this fragment as their click listener, and onClick picks a URL by
 * view ID. The header image has its own anonymous listener with a fixed URL. Each launch catches
 * ActivityNotFoundException, so a device with no browser simply ignores the tap instead of
 * crashing.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.lorridex.habits.R;

import core.application.HabbitsApp;

public class AboutFragment extends Fragment implements View.OnClickListener {
    private View ivGooglePlus;
    private View ivTwitter;
    private View ivFacebook;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout params are not resolved against the container; the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.about_layout,null);
        ivTwitter = view.findViewById(R.id.iv_twitter);
        ivTwitter.setOnClickListener(this);

        ivGooglePlus = view.findViewById(R.id.iv_google_plus);
        ivGooglePlus.setOnClickListener(this);

        ivFacebook = view.findViewById(R.id.iv_facebook);
        ivFacebook.setOnClickListener(this);

        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);


        String pkg = getActivity().getPackageName();


        tvVersion.setText(HabbitsApp.getInstance().getVersion());

        ImageView ivAbout =(ImageView) view.findViewById(R.id.iv_about);

        try {
            // The SVG is rendered once to a Picture and wrapped in a PictureDrawable; if parsing
            // fails the exception is swallowed and the image keeps whatever the layout gave it.
            SVG svg = SVG.getFromResource(getActivity(),R.raw.icon_without_shadow);
            Drawable drawable = new PictureDrawable(svg.renderToPicture());
            ivAbout.setImageDrawable(drawable);
        } catch (SVGParseException e) {

        }



        ivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent  browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://habitapp.example"));
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {

                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the three icons register this listener, so one of the branches below always sets
        // the URL.
        String url = null;
        if (v.getId()== R.id.iv_twitter) {
            url = "http://twitter.com/SampleStudio";

        } else  if (v.getId()== R.id.iv_facebook) {
            url = "https://www.facebook.com/SampleStudio";
        } else  if (v.getId()== R.id.iv_google_plus) {
            url = "https://plus.google.com/000000000000000000000/about";
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {

        }
    }
}
