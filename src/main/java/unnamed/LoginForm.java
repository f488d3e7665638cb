/*
 * Builds the phone-number login screen: a country drop-down, a read-only dial-code field, the
 * number field and, by mode, password fields, above a submit button. Mode 1 asks only for the
 * number, mode 2 adds password and confirmation, mode 3 adds one password. The other classes in
 * this package reach the form's private fields through static accessors and share static state
 * with it: the cached background, the last error and the detected country id. SubmitCommand and
 * AuthRequestTask fill the per-form server reply, while startCountryDetection and its thread set
 * the detected country before the form is used.
 */
package unnamed;

import digipack.DigiPackMidlet;

import java.io.IOException;

public final class LoginForm extends BaseForm {

   /**
    * Display entries in "Name - dial code" form, with a placeholder at index 0. strip builds the
    * drop-down labels and dialCode reads the code back from the same index, so adding or
    * reordering entries must keep countryIds in step.
    */
   private static final String countries[] = {
      "Select a country",
      "United States - 1",
      "Afghanistan - 93",
      "Albania - 355",
      "Algeria - 213",
      "American Samoa - 1",
      "Andorra - 376",
      "Angola - 244",
      "Anguilla - 1",
      "Antigua and Barbuda - 1",
      "Argentina - 54",
      "Armenia - 374",
      "Aruba - 297",
      "Ascension - 247",
      "Australia - 61",
      "Australian Antarctic Territory - 672",
      "Austria - 43",
      "Azerbaijan - 994",
      "Bahamas - 1",
      "Bahrain - 973",
      "Bangladesh - 880",
      "Barbados - 1",
      "Belarus - 375",
      "Belgium - 32",
      "Belize - 501",
      "Benin - 229",
      "Bermuda - 1",
      "Bhutan - 975",
      "Bolivia - 591",
      "Bosnia and Herzegovina - 387",
      "Botswana - 267",
      "Brazil - 55",
      "Brunei Darussalam - 673",
      "Bulgaria - 359",
      "Burkina Faso - 226",
      "Burundi - 257",
      "Cambodia - 855",
      "Cameroon - 237",
      "Canada - 1",
      "Cape Verde - 238",
      "Cayman Islands - 1",
      "Central African Republic - 236",
      "Chad - 235",
      "Chile - 56",
      "China - 86",
      "Christmas Island - 61",
      "Cocos (Keeling) Islands - 61",
      "Colombia - 57",
      "Comoros - 269",
      "Congo - 242",
      "Congo, Democratic Republic of the - 243",
      "Cook Islands - 682",
      "Costa Rica - 506",
      "Cote d'Ivoire - 225",
      "Croatia - 385",
      "Cuba - 53",
      "Cyprus - 357",
      "Czech Republic - 420",
      "Denmark - 45",
      "Diego Garcia - 246",
      "Djibouti - 253",
      "Dominica - 1",
      "Dominican Republic - 1",
      "Ecuador - 593",
      "Egypt - 20",
      "El Salvador - 503",
      "Equatorial Guinea - 240",
      "Eritrea - 291",
      "Estonia - 372",
      "Ethiopia - 251",
      "Falkland Islands (Malvinas) - 500",
      "Faroe Islands - 298",
      "Fiji - 679",
      "Finland - 358",
      "France - 33",
      "French Guiana - 594",
      "French Polynesia - 689",
      "French Southern Territories - 262",
      "Gabon - 241",
      "Gambia - 220",
      "Georgia - 995",
      "Germany - 49",
      "Ghana - 233",
      "Gibraltar - 350",
      "Greece - 30",
      "Greenland - 299",
      "Grenada - 1",
      "Guadeloupe - 590",
      "Guam - 1",
      "Guatemala - 502",
      "Guinea - 224",
      "Guinea-Bissau - 245",
      "Guyana - 592",
      "Haiti - 509",
      "Honduras - 504",
      "Hong Kong - 852",
      "Hungary - 36",
      "Iceland - 354",
      "India - 91",
      "Indonesia - 62",
      "Iran - 98",
      "Iraq - 964",
      "Ireland - 353",
      "Israel - 972",
      "Italy - 39",
      "Jamaica - 1",
      "Japan - 81",
      "Jordan - 962",
      "Kazakhstan - 7",
      "Kenya - 254",
      "Kiribati - 686",
      "Korea, North - 850",
      "Korea, South - 82",
      "Kuwait - 965",
      "Kyrgyzstan - 996",
      "Laos - 856",
      "Latvia - 371",
      "Lebanon - 961",
      "Lesotho - 266",
      "Liberia - 231",
      "Libya - 218",
      "Liechtenstein - 423",
      "Lithuania - 370",
      "Luxembourg - 352",
      "Macao (Macau) - 853",
      "Macedonia - 389",
      "Madagascar - 261",
      "Malawi - 265",
      "Malaysia - 60",
      "Maldives - 960",
      "Mali - 223",
      "Malta - 356",
      "Marshall Islands - 692",
      "Martinique - 596",
      "Mauritania - 222",
      "Mauritius - 230",
      "Mayotte - 269",
      "Mexico - 52",
      "Micronesia - 691",
      "Moldova - 373",
      "Monaco - 377",
      "Mongolia - 976",
      "Montenegro - 382",
      "Montserrat - 1",
      "Morocco - 212",
      "Mozambique - 258",
      "Myanmar - 95",
      "Namibia - 264",
      "Nauru - 674",
      "Nepal - 977",
      "Netherlands - 31",
      "Netherlands Antilles - 599",
      "New Caledonia - 687",
      "New Zealand - 64",
      "Nicaragua - 505",
      "Niger - 227",
      "Nigeria - 234",
      "Niue - 683",
      "Norfolk Island - 672",
      "Northern Mariana islands - 1",
      "Norway - 47",
      "Oman - 968",
      "Pakistan - 92",
      "Palau - 680",
      "Palestinian Authority - 970",
      "Panama - 507",
      "Papua New Guinea - 675",
      "Paraguay - 595",
      "Peru - 51",
      "Philippines - 63",
      "Poland - 48",
      "Portugal - 351",
      "Puerto Rico - 1",
      "Qatar - 974",
      "Reunion - 262",
      "Romania - 40",
      "Russia - 7",
      "Rwanda - 250",
      "Saint Helena - 290",
      "Saint Kitts and Nevis - 1",
      "Saint Lucia - 1",
      "Saint Pierre and Miquelon - 508",
      "Saint Vincent and the Grenadines - 1",
      "Samoa - 685",
      "San Marino - 378",
      "Sao Tome and Principe - 239",
      "Saudi Arabia - 966",
      "Senegal - 221",
      "Serbia - 381",
      "Seychelles - 248",
      "Sierra Leone - 232",
      "Singapore - 65",
      "Slovakia - 421",
      "Slovenia - 386",
      "Solomon Islands - 677",
      "Somalia - 252",
      "South Africa - 27",
      "Spain - 34",
      "Sri Lanka - 94",
      "Sudan - 249",
      "Suriname - 597",
      "Swaziland - 268",
      "Sweden - 46",
      "Switzerland - 41",
      "Syria - 963",
      "Taiwan - 886",
      "Tajikistan - 992",
      "Tanzania - 255",
      "Thailand - 66",
      "Timor-Leste - 670",
      "Togo - 228",
      "Tokelau - 690",
      "Tonga - 676",
      "Trinidad and Tobago - 1",
      "Tristan da Cunha - 290",
      "Tunisia - 216",
      "Turkey - 90",
      "Turkmenistan - 993",
      "Turks and Caicos Islands - 1",
      "Tuvalu - 688",
      "Uganda - 256",
      "Ukraine - 380",
      "United Arab Emirates - 971",
      "United Kingdom - 44",
      "Uruguay - 598",
      "Uzbekistan - 998",
      "Vanuatu - 678",
      "Vatican - 39",
      "Venezuela - 58",
      "Vietnam - 84",
      "Virgin Islands, British - 1",
      "Virgin Islands, United States - 1",
      "Wallis and Futuna - 681",
      "Yemen - 967",
      "Zambia - 260",
      "Zimbabwe - 263"
   };
   /**
    * Backend country id for each entry of countries at the same index; AuthRequestTask sends it as
    * text and countryIndexOf maps a detected id back to an index. Each id appears once, so the
    * reverse lookup is unambiguous.
    */
   private static final short countryIds[] = {
        0, 223,   1,   2,   3,   4,   5,   6,
        7,   8,   9,  10,  11,  12,  13,  14,
       15,  16,  17,  18,  19,  20,  21,  22,
       23,  24,  25,  26,  27,  28,  29,  30,
       31,  32,  33,  34,  35,  36,  37,  38,
       39,  40,  41,  42,  43,  44,  45,  46,
       47,  48,  49,  50,  51,  52,  53,  54,
       55,  56,  57,  58,  59,  60,  61,  62,
       63,  64,  65,  66,  67,  68,  69,  70,
       71,  72,  73,  74,  75,  76,  77,  78,
       79,  80,  81,  82,  83,  84,  85,  86,
       87,  88,  89,  90,  91,  92,  93,  94,
       95,  96,  97,  98,  99, 100, 101, 102,
      103, 104, 105, 106, 107, 108, 109, 110,
      111, 112, 113, 114, 115, 116, 117, 118,
      119, 120, 121, 122, 123, 124, 125, 126,
      127, 128, 129, 130, 131, 132, 133, 134,
      135, 136, 137, 138, 139, 140, 141, 142,
      143, 144, 145, 146, 147, 148, 149, 150,
      151, 152, 153, 154, 155, 156, 157, 158,
      159, 160, 161, 162, 163, 164, 165, 166,
      167, 168, 169, 170, 171, 172, 173, 174,
      175, 176, 177, 178, 179, 180, 181, 182,
      183, 184, 185, 186, 187, 188, 189, 190,
      191, 192, 193, 194, 195, 196, 197, 198,
      199, 200, 201, 202, 203, 204, 205, 206,
      207, 208, 209, 210, 211, 212, 213, 214,
      215, 216, 217, 218, 219, 220, 221, 222,
      224, 225, 226, 227, 228, 229, 230, 231,
      232, 233, 234, 235
   };
   /**
    * Shared by all forms; built once by buildScreen and reused on later calls.
    */
   private static Image background;
   private CountryChoice countryChoice;
   private InputField phoneField;
   private StaticField codeField;
   private InputField passwordField;
   private InputField confirmField;
   private Button submitButton;
   private final int mode;
   /**
    * Static, so one value is shared by the detection thread, the request task and every form;
    * callers reset it to null before starting work and check it afterwards.
    */
   private static Exception lastError;
   /**
    * Per-form backend reply, reset to null by SubmitCommand before each request and set by
    * AuthRequestTask.
    */
   private String serverReply;
   /**
    * Backend country id found by detection, or -1 when none was found; reset to -1 by
    * startCountryDetection.
    */
   private static int detectedCountry;

   /**
    * Returns the cached background if there is one; otherwise draws a screen-sized image and also
    * changes Theme styles, so those style changes happen only on the first successful call.
    */
   public static Image buildScreen() throws IOException {
      if (background != null) {
         return background;
      }
      Image newImage;
      Graphics g;
      Theme currentTheme;
      int width;
      int height;
      String logoPath;
      EventQueue eventQueue = EventQueue.getInstance();
      currentTheme = Theme.getInstance();
      width = eventQueue.getScreenWidth();
      height = eventQueue.getScreenHeight();
      newImage = Image.create(width, height, -6694426);
      g = newImage.getGraphics();
      logoPath = "/digipack.png";
      // Screens of height 240 or less get the smaller logo and changed insets on both the normal
      // and the focused field style.
      if (height <= 240) {
         logoPath = "/digipack_small.png";
         Tile fieldTile;
         Tile focusedFieldTile;
         
         (fieldTile = currentTheme.getStyle("field")).setInset(0, 0);
         fieldTile.setInset(2, 0);
         currentTheme.setStyle("field", fieldTile);
         (focusedFieldTile = currentTheme.getFocusedStyle("field")).setInset(0, 0);
         focusedFieldTile.setInset(2, 0);
         currentTheme.setFocusedStyle("field", focusedFieldTile);
      }
      Image sourceImage;
      Tile tile;
      sourceImage = Image.load(logoPath);
      (tile = currentTheme.getStyle("centerContainer")).setInset(0, sourceImage.getHeight());
      // The tile above took the logo height as an inset and is stored under both centerContainer
      // and centerBox.
      currentTheme.setStyle("centerContainer", tile);
      currentTheme.setStyle("centerBox", tile);
      // Centres the logo at the top: subtraction binds before the shift, so x is (width -
      // logoWidth) / 2, e.g. 240 and 200 give 20.
      g.drawImage(sourceImage, width - sourceImage.getWidth() >> 1, 0);

      // Decorations are anchored to the bottom corners by subtracting each image's size: box.png
      // at the left, cloud.png at the right.
      g.drawImage(sourceImage = Image.load("/box.png"),
              0, height - sourceImage.getHeight());
      g.drawImage(sourceImage = Image.load("/cloud.png"),
              width - sourceImage.getWidth(), height - sourceImage.getHeight());
      // Cached only after every load has succeeded, so an IOException leaves background null and
      // the next call tries again.
      background = newImage;
      return newImage;
   }

   /**
    * mode selects the layout and submit label (1, 2 or 3); countryCodeIndex is the initial
    * drop-down index and apiKey passes unchanged to SubmitCommand.
    */
   public LoginForm(String username, int countryCodeIndex, String apiKey, int mode) {
      super(new ExitCommand("Exit"));
      Container contentPanel;
      Container buttonPanel;
      Container userFieldsPanel;
      SubmitCommand submitCommand;
      String actionText;
      this.mode = mode;

      // A failed image load is printed and the form is built without the background image.
      try {
         Image newImage = buildScreen();
         getBackground().setImage(newImage);
      } catch (IOException ge) {
         ge.printStackTrace();
      }
      // Labels come from countries without their dial codes; the list index still matches
      // countries and countryIds.
      this.countryChoice = new DropDownChoice(strip(LoginForm.countries));
      this.countryChoice.setStyleName("field");
      this.phoneField = new InputField(50);
      this.phoneField.setStyleName("field");

      if (Graphics.isNotEmpty(username))
         this.phoneField.setText(username);
      
      this.phoneField.setHint("Your mobile number");
      this.phoneField.setInputMode(DigiPackMidlet.getPhoneInputMode());
      // Holds the dial code for the selected country; it is filled by updateCodeField below, not
      // by the user.
      this.codeField = new StaticField("    ");
      
      this.codeField.setStyleName("fieldUneditable");
      this.codeField.setEditable(false);
      this.passwordField = new InputField();
      this.passwordField.setStyleName("field");
      this.passwordField.setInputMode("abc");
      this.passwordField.setHint("Password");
      this.passwordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
      this.confirmField = new InputField();
      this.confirmField.setStyleName("field");
      this.confirmField.setInputMode("abc");
      this.confirmField.setHint("Confirm password");
      this.confirmField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD);
      contentPanel = new Container();
      contentPanel.setLayout(new RowLayout(2));
      buttonPanel = new Container(new ColumnLayout(4));
      userFieldsPanel = new Container(new RowLayout(1));
      userFieldsPanel.add(this.codeField);
      userFieldsPanel.add(this.phoneField);
      actionText = null;
      // Any mode other than 1, 2 or 3 leaves the submit label null.
      switch (this.mode) {
         case 1:
            actionText = "Login/Register";
            break;
         case 2:
            actionText = "Register";
            break;
         case 3:
            actionText = "Log in";
      }

      // The command keeps this form as owner and reads its fields when pressed.
      submitCommand = new SubmitCommand(this, actionText, mode, apiKey);
      this.submitButton = new Button(submitCommand);
      this.submitButton.setStyleName("fieldButtonSignup");
      buttonPanel.setStyleName("buttonContainer");
      buttonPanel.add(this.submitButton);
      this.countryChoice.setSelectedIndex(countryCodeIndex);
      // The listener is attached after the initial index is set; the code field for that index is
      // written by the direct updateCodeField call below.
      this.countryChoice.setSelectionListener(new CountryChangeListener(this));
      this.setScreenStyle(new ScreenStyle());
      contentPanel.setStyleName("centerContainer");
      // -1 never equals a valid index, so the dial code is always written here, e.g. index 1 shows
      // "1".
      this.updateCodeField(-1, countryCodeIndex);
      contentPanel.add(this.countryChoice);
      contentPanel.add(userFieldsPanel);
      // Mode 1 adds no password field; mode 2 adds password and confirmation, mode 3 only the
      // password.
      switch (this.mode) {
         case 2:
            contentPanel.add(this.passwordField);
            contentPanel.add(this.confirmField);
            this.passwordField.requestFocus();
            break;
         case 3:
            contentPanel.add(this.passwordField);
            this.passwordField.requestFocus();
      }

      this.addAt("Center", contentPanel);
      this.addAt("South", buttonPanel);
      // Focus is requested again once both panels are placed on the form.
      switch (this.mode) {
         case 2:
         case 3:
            this.passwordField.requestFocus();
            break;
      }
   }

   /**
    * Used by startCountryDetection: mode 1 with index 1 selected, which stays when detection finds
    * no country.
    */
   private LoginForm(String username, String apiKey) {
      this(username, 1, apiKey, 1);
   }

   /**
    * Keeps the text before the first " - ", e.g. "Guinea-Bissau - 245" becomes "Guinea-Bissau"
    * because its plain hyphen has no spaces around it; entries without the separator, such as the
    * placeholder, are kept whole.
    */
   private static String[] strip(String[] entries) {
      String names[];
      int suffixStart;
      names = new String[entries.length];
      for (int i = 0; i < entries.length; i++) {
         suffixStart = entries[i].indexOf(" - ");
         names[i] =
                 suffixStart > 0
                 ? entries[i].substring(0, suffixStart) : entries[i];
      }

      return names;
   }

   /**
    * previous is the old selection and index the new one; the field is rewritten only when they
    * differ.
    */
   private void updateCodeField(int previous, int index) {
      if (previous != index) {
         this.codeField.setText(dialCode(index));
      }
   }

   /**
    * Returns the text after the last space, e.g. "Turks and Caicos Islands - 1" gives "1"; for the
    * placeholder at index 0 that is its last word.
    */
   private static String dialCode(int index) {
      return LoginForm.countries[index].substring(LoginForm.countries[index].lastIndexOf(' ') + 1);
   }

   /**
    * Creates a mode-1 form and a "Detecting country" wait dialog without showing either, clears
    * the shared error and detected id, then starts CountryDetectThread, which shows them and
    * finishes through CountryDetectDone.
    */
   public static void startCountryDetection(String username) {
      CountryDetectThread detectThread;
      LoginForm form;
      Alerts waitForm;
      TextField detectionField;
      form = new LoginForm(username, "1");
      waitForm = new Alerts();
      waitForm.getContentPane().setStyleName("progress");
      detectionField = new TextField("Detecting country");
      detectionField.setStyleName("textNoBorder");
      detectionField.setAlignment(4);
      detectionField.setScrollable(false);
      detectionField.setFocusable(false);
      waitForm.addItem(detectionField);
      // The reset must come before the thread starts, since the thread and CountryDetectDone read
      // and write these statics.
      lastError = null;
      detectedCountry = -1;
      detectThread = new CountryDetectThread(form, waitForm, username);
      detectThread.start();
   }

   /**
    * The static accessors below let the other classes in this package read or set this form's
    * private fields and the shared statics.
    */
   static InputField getPhoneField(LoginForm form) {
      return form.phoneField;
   }

   static InputField getPasswordField(LoginForm form) {
      return form.passwordField;
   }

   static InputField getConfirmField(LoginForm form) {
      return form.confirmField;
   }

   static void setLastError(Exception e) {
      LoginForm.lastError = e;
   }

   static void setServerReply(LoginForm form, String s) {
      form.serverReply = s;
   }

   static CountryChoice getCountryChoice(LoginForm form) {
      return form.countryChoice;
   }

   static int getMode(LoginForm form) {
      return form.mode;
   }

   static String dialCodeAt(int i) {
      return dialCode(i);
   }

   /**
    * Returns the shared array itself, not a copy; a write by a caller would change the table for
    * every form.
    */
   static short[] getCountryIds() {
      return LoginForm.countryIds;
   }

   static Exception getLastError() {
      return LoginForm.lastError;
   }

   static String getServerReply(LoginForm form) {
      return form.serverReply;
   }

   /**
    * Called by CountryChangeListener with the old and new selection.
    */
   static void applyCountryChange(LoginForm form, int previous, int index) {
      form.updateCodeField(previous, index);
   }

   static int getDetectedCountry() {
      return LoginForm.detectedCountry;
   }

   // Falls back to index 1 (United States) when the id is unknown
   static int countryIndexOf(int id) {
      // Linear search over countryIds; ids are distinct, so the first match is the only one, e.g.
      // id 223 gives index 1 and id 1 gives index 2.
      for (int i = 0; i < LoginForm.countryIds.length; ++i) {
         if (id == LoginForm.countryIds[i]) {
            return i;
         }
      }

      return 1;
   }

   /**
    * Called by CountryDetectThread with the parsed backend reply.
    */
   static void setDetectedCountry(int i) {
      LoginForm.detectedCountry = i;
   }
}
