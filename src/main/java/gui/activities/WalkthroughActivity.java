/*
 * Runs the first-launch introduction as four AppIntro slides. When the user skips or finishes, it
 * marks the first run as done and hands over to the habit list. Both exits go through one private
 * method, so the two paths behave identically.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.fragments.walkthrough.AppInfoFragment;
import gui.fragments.walkthrough.ChainFragment;
import gui.fragments.walkthrough.GraphInfoFragment;
import gui.fragments.walkthrough.RemindersInfoFragment;
import gui.misc.helpers.PreferenceHelper;

public class WalkthroughActivity extends AppIntro
{

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int color = getResources().getColor(R.color.turquoise_material_dark);
		// Slides appear in the order they are added here.
		addSlide(new AppInfoFragment());
		addSlide(new ChainFragment());
		addSlide(new RemindersInfoFragment());
		addSlide(new GraphInfoFragment());
	}

	@Override public void onSkipPressed(Fragment currentFragment)
	{
		// The AppIntro superclass handler runs before the hand-over, and the same order is kept
		// for Done.
		super.onSkipPressed(currentFragment);
		startHabitListActivity();
	}

	/**
	 * Both skip and done lead here, so either way the first-run flag is cleared, all habits are
	 * shown and the walkthrough is closed.
	 */
	private void startHabitListActivity()
	{
		//  start habit listActivity
		PreferenceHelper.setShowAllHabits(true);
		PreferenceHelper.setIsFirstRun(false, HabbitsApp.getContext());
		Intent intent = new Intent(WalkthroughActivity.this, HabitListActivity.class);
		startActivity(intent);
		// Finishing removes the walkthrough from the back stack, so pressing Back from the habit
		// list does not return to it.
		finish();
	}

	@Override public void onDonePressed(Fragment currentFragment)
	{
		super.onDonePressed(currentFragment);
		startHabitListActivity();
	}

	@Override public void onSlideChanged(Fragment oldFragment, Fragment newFragment)
	{
		super.onSlideChanged(oldFragment, newFragment);

	}
}
