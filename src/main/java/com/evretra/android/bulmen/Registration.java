/*
 * Collects sign-up details for one of three roles and saves them to the private "bull" preferences
 * file before it opens MainActivity. onCreate binds the views, builds an adapter for each of six
 * spinners from the fixed string arrays, and wires the three role buttons, whose handlers show or
 * hide fields. The register handler reads the visibility those handlers left behind, so which
 * fields are required depends on the last role button clicked. The *_Info methods pair numeric ids
 * with array entries, starting from index 1 so the prompt at index 0 gets no id.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration form. It fills the spinners from fixed arrays and shows or hides fields for the
 * chosen role (user, franchise, master franchise). The register button keeps the filled form and
 * returns to MainActivity; while a shown field is empty it stays on the form.
 */
public class Registration extends Activity {
	/**
	 * spgender and spfranchise are looked up by the same ids as the locals spin and spinslectf in
	 * onCreate, so each pair refers to the same spinner view.
	 */
	Spinner spfranchise, spgender, spmasterfranchise, spcity, spstate, spcountry, spplan;
	EditText etname, etlname, etrefid, etmail, etaddress, etpassword,
			etrepass, etmobile, etdob;
	Button btnregister, btnsignin;
	ImageView ivplan, ivrefid;
	RadioButton rbtnuser, rbtnfranchise, rbtnmasterfranc;
	View view;
	/**
	 * Trimmed field texts, refreshed on every register click; the last name is kept in
	 * dttxtenterlnamee, not in edttxtenterlname.
	 */
	String edttxtetname, edttxtetrefid, edttxtetpassword,
			edttxtetrepass, edttxtetmail, edttxtetaddress, edttxtetmobile,
			edttxtetdob, edttxtenterlname;
	private String dttxtenterlnamee;

	/**
	 * The editor is created once in onCreate and reused by every register click; its puts reach
	 * the file only when commit runs.
	 */
	SharedPreferences shprefs;
	SharedPreferences.Editor editor;

	/**
	 * Each array backs one spinner through an ArrayAdapter, so a spinner position is also an index
	 * into its array; entry 0 is a prompt, not a real choice.
	 */
	String gender[] = { "Select gender :- ", "Male", "Female", "Other" };
	String city[] = { "Select city :- ", "Jaipur", "Gurgaon", "Dholpur",
			"Jodhpur" };
	String state[] = { "Select state :- ", "UP", "Rajasthan", "MP" };
	String country[] = { "Select country :- ", "India" };
	String plan[] = { "Select plan :- ", "CP-5", "CP-10", "CP-20", "SP-10" };
	String slectfranchise[] = { "Select franchise :- ",
			"Central HeadOffice(FRA1001)-JAIPUR", "Alpha(FRA1002)-",
			"Beta(FRA1003)-", "Gamma(FRA1004)-Jaipur", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regstration);

		etrefid = (EditText) findViewById(R.id.etrefid);
		etname = (EditText) findViewById(R.id.etname);
		etlname = (EditText) findViewById(R.id.etlname);
		etpassword = (EditText) findViewById(R.id.etpassword);
		etrepass = (EditText) findViewById(R.id.etrepass);
		etmail = (EditText) findViewById(R.id.etmail);
		etaddress = (EditText) findViewById(R.id.etaddress);
		etmobile = (EditText) findViewById(R.id.etmobile);
		etdob = (EditText) findViewById(R.id.etdob);

		final Spinner spin = (Spinner) findViewById(R.id.spgender);

		Spinner spinc = (Spinner) findViewById(R.id.spcity);

		Spinner spins = (Spinner) findViewById(R.id.spstate);

		Spinner spinco = (Spinner) findViewById(R.id.spcountry);

		Spinner spinp = (Spinner) findViewById(R.id.spplan);
		Spinner spinslectf = (Spinner) findViewById(R.id.spfranchise);

		List<String> categories = new ArrayList<String>();

		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, gender);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(aa);

		ArrayAdapter<String> scity = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, city);
		scity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinc.setAdapter(scity);

		ArrayAdapter<String> adstate = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, state);
		adstate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spins.setAdapter(adstate);

		ArrayAdapter<String> adcountry = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, country);
		adcountry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinco.setAdapter(adcountry);

		ArrayAdapter<String> adplan = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, plan);
		adplan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinp.setAdapter(adplan);
		ArrayAdapter<String> adspfranchise = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, slectfranchise);
		adspfranchise
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinslectf.setAdapter(adspfranchise);
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				// position indexes gender directly because aa was built from that same array, so
				// selecting position 0 shows the prompt text "Select gender :- ".
				Toast.makeText(getApplicationContext(), gender[position],
						Toast.LENGTH_LONG).show();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ivplan = (ImageView) findViewById(R.id.ivplan);
		ivrefid = (ImageView) findViewById(R.id.ivrefid);

		rbtnuser = (RadioButton) findViewById(R.id.btnuser);
		rbtnfranchise = (RadioButton) findViewById(R.id.btnfranchise);
		rbtnmasterfranc = (RadioButton) findViewById(R.id.btnmasterfranc);

		spfranchise = (Spinner) findViewById(R.id.spfranchise);
		spgender = (Spinner) findViewById(R.id.spgender);
		spmasterfranchise = (Spinner) findViewById(R.id.spmasterfranchise);
		spcity = (Spinner) findViewById(R.id.spcity);
		spstate = (Spinner) findViewById(R.id.spstate);
		spcountry = (Spinner) findViewById(R.id.spcountry);
		spplan = (Spinner) findViewById(R.id.spplan);

		etrefid = (EditText) findViewById(R.id.etrefid);
		etname = (EditText) findViewById(R.id.etname);
		etlname = (EditText) findViewById(R.id.etlname);
		etpassword = (EditText) findViewById(R.id.etpassword);
		etrepass = (EditText) findViewById(R.id.etrepass);
		etmail = (EditText) findViewById(R.id.etmail);
		etaddress = (EditText) findViewById(R.id.etaddress);
		etmobile = (EditText) findViewById(R.id.etmobile);
		etdob = (EditText) findViewById(R.id.etdob);
		btnregister = (Button) findViewById(R.id.btnregister);
		btnsignin = (Button) findViewById(R.id.btnsignin);
		// All values stored by the register handler go to this preferences file under the keys
		// name, lname, refid, mail, address, mobile and dob.
		shprefs = getSharedPreferences("bull", MODE_PRIVATE);
		editor = shprefs.edit();

		btnregister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All nine fields are read on every click whether shown or not; trimming makes
				// input of only spaces count as empty in the check below.
				edttxtetname = etname.getText().toString().trim();
				dttxtenterlnamee = etlname.getText().toString().trim();
				edttxtetrefid = etrefid.getText().toString().trim();
				edttxtetpassword = etpassword.getText().toString().trim();
				edttxtetrepass = etrepass.getText().toString().trim();
				edttxtetmail = etmail.getText().toString().trim();
				edttxtetaddress = etaddress.getText().toString().trim();
				edttxtetmobile = etmobile.getText().toString().trim();
				edttxtetdob = etdob.getText().toString().trim();
				// Every field that is shown must be non-empty for the commit; the fields a role
				// button hides are not checked. An empty one keeps the form open.
				if (edttxtetname.length() == 0
						|| (etaddress.getVisibility() == View.VISIBLE && edttxtetaddress.length() == 0)
						|| (etdob.getVisibility() == View.VISIBLE && edttxtetdob.length() == 0)
						|| dttxtenterlnamee.length() == 0
						|| (etrefid.getVisibility() == View.VISIBLE && edttxtetrefid.length() == 0)
						|| edttxtetpassword.length() == 0
						|| edttxtetrepass.length() == 0
						|| edttxtetmail.length() == 0
						|| edttxtetmobile.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please fill all fields!",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Hidden fields can pass the check while empty and are then stored as empty
					// strings; for example, after the user button, address and dob are GONE, so
					// both are saved as "". refid is stored even when the franchise or master
					// button has hidden it. Password and repeat password must be filled, but
					// neither is written here, and no spinner choice is checked or stored.
					editor.putString("name", edttxtetname);
					editor.putString("lname", dttxtenterlnamee);
					editor.putString("refid", edttxtetrefid);
					editor.putString("mail", edttxtetmail);
					editor.putString("address", edttxtetaddress);
					editor.putString("mobile", edttxtetmobile);
					editor.putString("dob", edttxtetdob);
					// commit writes synchronously and returns only after the write, so the values
					// are on disk before MainActivity is started below.
					editor.commit();
				}
				// Reached only when the check passed, because the empty-field branch returns
				// first.
				Intent intent1 = new Intent(Registration.this,
						MainActivity.class);
				startActivity(intent1);
				// finish takes the form off the back stack, so pressing back in MainActivity does
				// not return to it.
				finish();
			}
		});
		// User role: shows refid, gender, plan, mobile and mail, and hides dob and address, so the
		// register check then requires refid but not dob or address.
		rbtnuser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The three role buttons are checked and unchecked by hand in each handler, so
				// after a click only the clicked one is checked.
				rbtnmasterfranc.setChecked(false);
				rbtnfranchise.setChecked(false);
				rbtnuser.setChecked(true);
				etrefid.setVisibility(View.VISIBLE);
				rbtnmasterfranc.setVisibility(View.VISIBLE);

				spgender.setVisibility(View.VISIBLE);
				etname.setVisibility(View.VISIBLE);
				etlname.setVisibility(View.VISIBLE);
				etdob.setVisibility(View.GONE);
				spplan.setVisibility(View.VISIBLE);
				spcity.setVisibility(View.VISIBLE);
				spcountry.setVisibility(View.VISIBLE);
				etaddress.setVisibility(View.GONE);
				etmobile.setVisibility(View.VISIBLE);
				rbtnfranchise.setVisibility(View.VISIBLE);
				btnregister.setVisibility(View.VISIBLE);
				btnsignin.setVisibility(View.GONE);
				etmail.setVisibility(View.VISIBLE);

			}
		});
		// Franchise role: hides refid, gender, plan, dob and both images, and shows address, so
		// address becomes required and refid no longer is.
		rbtnfranchise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				rbtnmasterfranc.setChecked(false);
				rbtnfranchise.setChecked(true);
				rbtnuser.setChecked(false);
				rbtnuser.setVisibility(View.VISIBLE);

				etrefid.setVisibility(View.GONE);
				rbtnmasterfranc.setVisibility(View.VISIBLE);
				spgender.setVisibility(View.GONE);
				etname.setVisibility(View.VISIBLE);
				etlname.setVisibility(View.VISIBLE);
				etdob.setVisibility(View.GONE);
				etaddress.setVisibility(View.VISIBLE);
				spplan.setVisibility(View.GONE);
				spcity.setVisibility(View.VISIBLE);
				spcountry.setVisibility(View.VISIBLE);
				rbtnmasterfranc.setVisibility(view.VISIBLE);
				btnregister.setVisibility(View.VISIBLE);
				etmail.setVisibility(View.VISIBLE);

				btnsignin.setVisibility(View.GONE);
				ivrefid.setVisibility(View.GONE);
				ivplan.setVisibility(View.GONE);

			}
		});
		// Master franchise role: shows both dob and address, so both become required; hides refid,
		// gender and plan. Unlike the other two handlers, it also sets password, repeat password
		// and mobile visible explicitly.
		rbtnmasterfranc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				rbtnmasterfranc.setChecked(true);
				rbtnfranchise.setChecked(false);
				rbtnuser.setChecked(false);

				etrefid.setVisibility(View.GONE);
				rbtnmasterfranc.setVisibility(View.GONE);
				spgender.setVisibility(View.GONE);
				etname.setVisibility(View.VISIBLE);
				etlname.setVisibility(View.VISIBLE);
				etdob.setVisibility(View.VISIBLE);
				etaddress.setVisibility(View.VISIBLE);
				spplan.setVisibility(View.GONE);
				spcity.setVisibility(View.VISIBLE);
				spcountry.setVisibility(View.VISIBLE);
				rbtnmasterfranc.setVisibility(view.VISIBLE);
				btnregister.setVisibility(View.VISIBLE);
				etpassword.setVisibility(View.VISIBLE);
				etrepass.setVisibility(View.VISIBLE);
				etmobile.setVisibility(View.VISIBLE);
				rbtnuser.setVisibility(View.VISIBLE);
				btnsignin.setVisibility(View.GONE);

			}
		});

	}

	/**
	 * Leaves at most one role button checked, and the earliest checked one in the order user,
	 * franchise, master wins. Example: if user and master are both checked, the first block
	 * unchecks franchise and master, and the later blocks then find nothing checked, so only user
	 * stays checked.
	 */
	public void checked() {

		if (rbtnuser.isChecked()) {
			rbtnfranchise.setChecked(false);
			rbtnmasterfranc.setChecked(false);
		}
		if (rbtnfranchise.isChecked()) {
			rbtnuser.setChecked(false);
			rbtnmasterfranc.setChecked(false);
		}
		if (rbtnmasterfranc.isChecked()) {
			rbtnfranchise.setChecked(false);
			rbtnuser.setChecked(false);
		}

	}

	/**
	 * Builds three franchise objects: one from the id constructor with a fixed name, and two named
	 * from slectfranchise entries 1 and 2. Only fran2 gets an id through setid.
	 */
	public void Franchise_Info() {

		Franchise_Info fran1 = new Franchise_Info("100000001");
		fran1.setname("Sample");

		Franchise_Info fran2 = new Franchise_Info();
		fran2.setid("1");
		fran2.setname(slectfranchise[1]);
		Franchise_Info fran3 = new Franchise_Info();

		fran3.setname(slectfranchise[2]);
	}

	/**
	 * Ids 1 to 3 match the array indexes of Male, Female and Other, so a gender spinner position
	 * equals its id.
	 */
	public void Gender_Info() {
		Gender_Info male = new Gender_Info();
		male.setGender_id("1");
		male.setGender_name(gender[1]);
		Gender_Info female = new Gender_Info();
		female.setGender_id("2");
		female.setGender_name(gender[2]);
		Gender_Info other = new Gender_Info();
		other.setGender_id("3");
		other.setGender_name(gender[3]);

	}

	/**
	 * Ids 1 to 4 match the indexes of the four cities in city, so the spinner position of a city
	 * is its id.
	 */
	public void City_Info() {
		City_Info city1 = new City_Info();
		city1.setCity_id("1");
		city1.setCity_name(city[1]);
		City_Info city2 = new City_Info();
		city2.setCity_id("2");
		city2.setCity_name(city[2]);
		City_Info city3 = new City_Info();
		city3.setCity_id("3");
		city3.setCity_name(city[3]);
		City_Info city4 = new City_Info();
		city4.setCity_id("4");
		city4.setCity_name(city[4]);

	}

	/**
	 * Ids 1 to 3 match the indexes of the three states in state.
	 */
	public void State_Info() {
		State_Info state1 = new State_Info();
		state1.setState_id("1");
		state1.setState_name(state[1]);
		State_Info state2 = new State_Info();
		state2.setState_id("2");
		state2.setState_name(state[2]);
		State_Info state3 = new State_Info();
		state3.setState_id("3");
		state3.setState_name(state[3]);

	}

	/**
	 * country has a single real entry at index 1, which gets id 1.
	 */
	public void Country_Info() {
		Country_Info country1 = new Country_Info();
		country1.setCountry_id("1");
		country1.setCountry_name(country[1]);
	}

	/**
	 * super is not called, so back does not finish this activity; it starts MainActivity on top of
	 * it instead.
	 */
	@Override
	public void onBackPressed() {
		Intent intent1 = new Intent(Registration.this, MainActivity.class);
		startActivity(intent1);

	}
}
