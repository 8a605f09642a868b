/*
 * Robolectric tests for the two pet list adapters, fed two pets parsed with Gson: Rex with an
 * image on the local web service, and Mia with a null image. They check each row's texts and
 * alternating colours, wait for Rex's image to arrive after background loading, and follow the map
 * button into MapMy_Pet. They also check that a null image leaves the row's placeholder in place.
 */
package com.BranoZo;

import static com.BranoZo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BranoZo.Activity.MapMy_Pet;
import com.BranoZo.Adapter.PetListAdapter;
import com.BranoZo.Adapter.Select_Pet_Adapter;
import com.BranoZo.Model.Pet_Details;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PetListTest {

    Activity host;
    ListView listView;
    ArrayList<Pet_Details> pets;

    @Before
    public void showPets() throws Exception {
        // Calling Screens.server() here starts the server once and sets clinic.server, so the
        // image url points at a live server and the row's image load goes over HTTP.
        String image = Screens.server().baseUrl() + "/files/pet_rex.png";
        // Gson accepts the single-quoted JSON and fills Pet_Details' fields directly, since it has
        // no setters; the anonymous TypeToken subclass keeps the generic ArrayList<Pet_Details>
        // type.
        pets = new Gson().fromJson("[{'id':'p1','name':'Rex','breed':'Beagle','age':'3','image':'" + image + "'},"
                + "{'id':'p2','name':'Mia','breed':'Siamese','age':'5','image':null}]",
                new TypeToken<ArrayList<Pet_Details>>() { }.getType());
        // setup() takes the Activity through create, start and resume, so it can inflate rows and
        // start other screens.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new ListView(host);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** pet_rex.png is 40 pixels wide, the layout's placeholder 48. */
    static boolean showsRex(View photo) {
        Drawable drawable = ((ImageView) photo).getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 40;
    }

    static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void petRowsShowEachPetAndTheMapButtonOpensIt() throws Exception {
        PetListAdapter adapter = new PetListAdapter(host, pets);
        View row = adapter.getView(0, null, listView);
        assertEquals("Rex", text(row, R.id.pet_name));
        assertEquals("Beagle", text(row, R.id.pet_breed));
        assertEquals("3", text(row, R.id.pet_age));
        // The image loads on another thread and is set later, so waitFor idles the main looper
        // until the bitmap shows.
        waitFor(() -> showsRex(row.findViewById(R.id.pet_round_imageview)));
        assertEquals(Color.parseColor("#F9F9FF"), background(row));
        assertEquals(Color.parseColor("#F8F8F8"), background(adapter.getView(1, null, listView)));

        row.findViewById(R.id.track_map_pet).performClick();
        // opened idles the looper, asserts that the last started Intent targets MapMy_Pet and
        // builds that screen from it, so the extras checked below are the ones the row sent.
        MapMy_Pet map = Screens.opened(host, MapMy_Pet.class);
        assertEquals("p1", map.getIntent().getStringExtra("pet_id"));
        assertEquals("Rex", ((TextView) map.findViewById(R.id.tv_heading)).getText().toString());
        waitFor(() -> showsRex(map.findViewById(R.id.pet_image)));
    }

    @Test
    public void pickerRowsShowNameAndImageAndANullImageLeavesTheRowAlone() throws Exception {
        Select_Pet_Adapter adapter = new Select_Pet_Adapter(host, pets);
        View rex = adapter.getView(0, null, listView);
        View mia = adapter.getView(1, null, listView);
        ImageView miaPhoto = (ImageView) mia.findViewById(R.id.pet_round_imageview);
        Drawable miaPlaceholder = miaPhoto.getDrawable();
        assertEquals("Mia", text(mia, R.id.pet_name));
        assertEquals(Color.parseColor("#F8F8F8"), background(mia));
        waitFor(() -> showsRex(rex.findViewById(R.id.pet_round_imageview)));
        // One more idle runs any work still posted to the main thread, so a late image set on
        // Mia's row would land before the identity check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(miaPlaceholder, miaPhoto.getDrawable());
    }
}
