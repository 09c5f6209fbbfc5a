/*
 * Builds the chain walkthrough page by inflating its layout and filling the iv_image view with the
 * chain SVG, drawn once into a Picture and wrapped in a PictureDrawable. A parse failure is caught
 * and the page is returned without that image.
 */
package gui.fragments.walkthrough;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.lorridex.habits.R;

/**
 * Fragment for chain info
 */
public class ChainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater i = getActivity().getLayoutInflater();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = i.inflate(R.layout.chain_info_layout, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_image);
        image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        SVG svg;
        try {
            svg = SVG.getFromResource(getActivity(), R.raw.chain);
            Drawable drawable = new PictureDrawable(svg.renderToPicture());
            image.setImageDrawable(drawable);
        } catch (SVGParseException e) {
        }

        return view;
    }
}
