/*
 * Builds and holds the player skin catalogue in static tables: keyArray gives every skin name a
 * fixed index from 0 to 24, textureHashMap maps each name to its loaded Texture, and priceHashMap
 * maps the name plus "Price" to a price string. Ownership is kept as boolean flags under each skin
 * name in the "TexturesPreference" preferences, and the index fields pick which skin is shown or
 * used. setUpEverything, which GameMain.create calls, must run before any getter, since every
 * table is null until then. dispose frees the textures, after which the maps still hold the
 * disposed objects.
 */
package com.brirofen.nineblocks.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.HashMap;

public class TextureArray {

    /**
     * Its order defines the skin indices used by getTextureInIndex, hasTexture, the two selection
     * fields and the dispose loop. Each entry is also the preference key for that skin's ownership
     * flag.
     */
    private static ArrayList<String> keyArray;
    /**
     * Keys are a skin name with "Price" appended, for example "ninjaBluePrice". Values are decimal
     * strings, so callers must parse them to compare with a diamond count.
     */
    private static HashMap<String, String> priceHashMap;

    /**
     * Each skin group below follows the same pattern: Texture fields, the name keys (also the png
     * file base names), and the matching price keys.
     */
    private static Texture textureNinjaRed,textureNinjaBlue, textureNinjaOrange,textureNinjaPink;
    private static final String ninjaRed = "ninja";
    private static final String ninjaBlue = "ninjaBlue";
    private static final String ninjaOrange= "ninjaOrange";
    private static final String ninjaPink = "ninjaPink";
    private static final String priceNinjaRed = "ninjaPrice";
    private static final String priceNinjaBlue = "ninjaBluePrice";
    private static final String priceNinjaOrange= "ninjaOrangePrice";
    private static final String priceNinjaPink = "ninjaPinkPrice";


    private static Texture textureBandGreen,textureBandPurple,textureBandRed;
    private static final String bandGreen = "bandGreen";
    private static final String bandPurple = "bandPurple";
    private static final String bandRed = "bandRed";
    private static final String priceBandGreen = "bandGreenPrice";
    private static final String priceBandPurple = "bandPurplePrice";
    private static final String priceBandRed = "bandRedPrice";

    private static Texture textureSquaresBlackBlue,textureSquaresBlackGreen,textureSquaresBlackRed,textureSquaresBlackWhite,
            textureSquaresWhiteGreen,textureSquaresWhitePurple,textureSquaresWhiteRed;
    private static final String squaresBlackBlue = "squaresBlackBlue";
    private static final String squaresBlackGreen = "squaresBlackGreen";
    private static final String squaresBlackRed = "squaresBlackRed";
    private static final String squaresBlackWhite = "squaresBlackWhite";
    private static final String squaresWhiteGreen= "squaresWhiteGreen";
    private static final String squaresWhitePurple = "squaresWhitePurple";
    private static final String squaresWhiteRed= "squaresWhiteRed";
    private static final String priceSquaresBlackBlue = "squaresBlackBluePrice";
    private static final String priceSquaresBlackGreen = "squaresBlackGreenPrice";
    private static final String priceSquaresBlackRed = "squaresBlackRedPrice";
    private static final String priceSquaresBlackWhite = "squaresBlackWhitePrice";
    private static final String priceSquaresWhiteGreen= "squaresWhiteGreenPrice";
    private static final String priceSquaresWhitePurple = "squaresWhitePurplePrice";
    private static final String priceSquaresWhiteRed= "squaresWhiteRedPrice";

    private static Texture textureTmntBlue,textureTmntOrange,textureTmntPurple,textureTmntRed;
    private static final String TmntBlue = "TmntBlue";
    private static final String TmntOrange = "TmntOrange";
    private static final String TmntPurple = "TmntPurple";
    private static final String TmntRed = "TmntRed";
    private static final String priceTmntBlue = "TmntBluePrice";
    private static final String priceTmntOrange = "TmntOrangePrice";
    private static final String priceTmntPurple = "TmntPurplePrice";
    private static final String priceTmntRed = "TmntRedPrice";


    private static Texture textureYingYangBlack, textureYingYangGreen,textureYingYangPurple,textureYingYangRed;
    private static final String yingYangBlack = "yingYangBlack";
    private static final String yingYangGreen = "yingYangGreen";
    private static final String yingYangPurple = "yingYangPurple";
    private static final String yingYangRed = "yingYangRed";
    private static final String priceYingYangBlack = "yingYangBlackPrice";
    private static final String priceYingYangGreen = "yingYangGreenPrice";
    private static final String priceYingYangPurple= "yingYangPurplePrice";
    private static final String priceYingYangRed= "yingYangRedPrice";


    private static Texture textureBronzeGrad,textureSilverGrad,textureGoldenGrad;
    private static final String bronzeGrad = "bronzeGrad";
    private static final String silverGrad = "silverGrad";
    private static final String goldenGrad= "goldenGrad";
    private static final String priceBronzeGrad = "bronzeGradPrice";
    private static final String priceSilverGrad = "silverGradPrice";
    private static final String priceGoldenGrad= "goldenGradPrice";

    /**
     * Filled by setUpTextureHashMap, with 25 entries keyed by the same strings as keyArray.
     */
    private static HashMap<String, Texture> textureHashMap;

    /**
     * This flag lives in the texture preferences. Because it is read with a default of true, a
     * missing key means the game has never run the first-launch unlock.
     */
    private static final String firstTimePreferences = "firstTimePreferences";

    public static final String texturePreference = "TexturesPreference";
    /**
     * The dispose loop runs this many times, so it must equal keyArray's size. Adding a skin
     * without changing it leaves the new texture undisposed.
     */
    public static final int amountOfPlayerTextures = 25;

    /**
     * Key in the "9 Blocks" game preferences under which a skin index is stored. When the key is
     * absent, 0 is used.
     */
    public static String keyCurrentTextureUsed = "keyCurrentTextureUsed";
    /**
     * Runs during class initialisation, so TextureArray must not be touched before Gdx.app exists.
     * Both indices start from the stored value. getCurrentSelectionTexture and hasCurrentTexture
     * read the first index, and getChosenTexture reads the second.
     */
    public static int currentTextureSelectedInArray = Gdx.app.getPreferences(GameMain.preferenceName).getInteger(TextureArray.keyCurrentTextureUsed, 0);
    public static int currentUsedTextureInArray = currentTextureSelectedInArray;


    /**
     * Same suffix that every price key in priceHashMap carries, so a caller can build "ninjaBlue"
     * + price to look up a price.
     */
    public static final String price = "Price";

    /**
     * Index 0 is "ninja" (the skin unlocked on first launch) and index 24 is "goldenGrad". Calling
     * this again replaces the list.
     */
    private static void setUpKeyArrayList(){
        keyArray = new ArrayList<String>();
        keyArray.add(ninjaRed);
        keyArray.add(ninjaBlue);
        keyArray.add(ninjaOrange);
        keyArray.add(ninjaPink);
        keyArray.add(bandGreen);
        keyArray.add(bandPurple);
        keyArray.add(bandRed);
        keyArray.add(squaresBlackBlue);
        keyArray.add(squaresBlackGreen);
        keyArray.add(squaresBlackRed);
        keyArray.add(squaresBlackWhite);
        keyArray.add(squaresWhiteGreen);
        keyArray.add(squaresWhitePurple);
        keyArray.add(squaresWhiteRed);
        keyArray.add(TmntBlue);
        keyArray.add(TmntOrange);
        keyArray.add(TmntPurple);
        keyArray.add(TmntRed);
        keyArray.add(yingYangBlack);
        keyArray.add(yingYangGreen);
        keyArray.add(yingYangPurple);
        keyArray.add(yingYangRed);
        keyArray.add(bronzeGrad);
        keyArray.add(silverGrad);
        keyArray.add(goldenGrad);

    }

    /**
     * The price tiers are 80 for each ninja, 150 for bands, 250 for squares, 350 for Tmnt, 450 for
     * yingYang, then 500, 750 and 1000 for the three grad skins.
     */
    private static void setUpPricesHashMap(){
        priceHashMap = new HashMap<String, String>();
        setNinjasPrice("80");
        setBandsPrice("150");
        setSquaresPrice("250");
        setTmntPrice("350");
        setYingYangPrice("450");
        priceHashMap.put(priceBronzeGrad, "500");
        priceHashMap.put(priceSilverGrad, "750");
        priceHashMap.put(priceGoldenGrad, "1000");
    }

    /**
     * Each group helper writes the same price under every price key of its group.
     */
    private static void setYingYangPrice(String price) {
        priceHashMap.put(priceYingYangBlack,price);
        priceHashMap.put(priceYingYangGreen,price);
        priceHashMap.put(priceYingYangPurple,price);
        priceHashMap.put(priceYingYangRed,price);
    }

    private static void setTmntPrice(String price) {
        priceHashMap.put(priceTmntBlue,price);
        priceHashMap.put(priceTmntOrange,price);
        priceHashMap.put(priceTmntPurple,price);
        priceHashMap.put(priceTmntRed,price);
    }

    private static void setSquaresPrice(String price) {
        priceHashMap.put(priceSquaresBlackBlue,price);
        priceHashMap.put(priceSquaresBlackGreen,price);
        priceHashMap.put(priceSquaresBlackRed,price);
        priceHashMap.put(priceSquaresBlackWhite,price);
        priceHashMap.put(priceSquaresWhiteGreen,price);
        priceHashMap.put(priceSquaresWhitePurple,price);
        priceHashMap.put(priceSquaresWhiteRed,price);
    }

    private static void setBandsPrice(String price) {
        priceHashMap.put(priceBandGreen,price);
        priceHashMap.put(priceBandPurple,price);
        priceHashMap.put(priceBandRed,price);
    }

    /**
     * Must run after priceHashMap is created, or the puts throw a NullPointerException.
     */
    private static void setNinjasPrice(String price) {
        priceHashMap.put(priceNinjaRed, price);
        priceHashMap.put(priceNinjaBlue, price);
        priceHashMap.put(priceNinjaOrange, price);
        priceHashMap.put(priceNinjaPink, price);

    }

    /**
     * Loads each png from the assets. libGDX Texture creation needs the GL context, so this must
     * run on the render thread after the app has started, as it does from create.
     */
    private static void setUpTextures(){
        textureNinjaRed = new Texture("ninja.png");
        textureNinjaBlue = new Texture("ninjaBlue.png");
        textureNinjaOrange = new Texture("ninjaOrange.png");
        textureNinjaPink = new Texture("ninjaPink.png");

        textureBandGreen = new Texture("bandGreen.png");
        textureBandPurple = new Texture("bandPurple.png");
        textureBandRed = new Texture("bandRed.png");

        textureSquaresBlackBlue = new Texture("squaresBlackBlue.png");
        textureSquaresBlackGreen = new Texture("squaresBlackGreen.png");
        textureSquaresBlackRed = new Texture("squaresBlackRed.png");
        textureSquaresBlackWhite = new Texture("squaresBlackWhite.png");
        textureSquaresWhiteGreen = new Texture("squaresWhiteGreen.png");
        textureSquaresWhitePurple = new Texture("squaresWhitePurple.png");
        textureSquaresWhiteRed = new Texture("squaresWhiteRed.png");


        textureTmntBlue = new Texture("TmntBlue.png");
        textureTmntOrange = new Texture("TmntOrange.png");
        textureTmntPurple = new Texture("TmntPurple.png");
        textureTmntRed = new Texture("TmntRed.png");

        textureYingYangBlack = new Texture("yingYangBlack.png");
        textureYingYangGreen = new Texture("yingYangGreen.png");
        textureYingYangPurple = new Texture("yingYangPurple.png");
        textureYingYangRed = new Texture("yingYangRed.png");

        textureBronzeGrad = new Texture("bronzeGrad.png");
        textureSilverGrad = new Texture("silverGrad.png");
        textureGoldenGrad = new Texture("goldenGrad.png");

    }

    /**
     * Pairs keys and textures by position, so keyArray must already be built and the textures
     * loaded. If entries in keyArray are reordered without changing this method, a name maps to
     * the wrong image. For example, index 4 "bandGreen" maps to textureBandGreen.
     */
    private static void setUpTextureHashMap(){
        textureHashMap = new HashMap<String, Texture>();
        textureHashMap.put(keyArray.get(0),textureNinjaRed);
        textureHashMap.put(keyArray.get(1),textureNinjaBlue);
        textureHashMap.put(keyArray.get(2),textureNinjaOrange);
        textureHashMap.put(keyArray.get(3),textureNinjaPink);
        textureHashMap.put(keyArray.get(4),textureBandGreen);
        textureHashMap.put(keyArray.get(5),textureBandPurple);
        textureHashMap.put(keyArray.get(6),textureBandRed);
        textureHashMap.put(keyArray.get(7),textureSquaresBlackBlue);
        textureHashMap.put(keyArray.get(8),textureSquaresBlackGreen);
        textureHashMap.put(keyArray.get(9),textureSquaresBlackRed);
        textureHashMap.put(keyArray.get(10),textureSquaresBlackWhite);
        textureHashMap.put(keyArray.get(11),textureSquaresWhiteGreen);
        textureHashMap.put(keyArray.get(12),textureSquaresWhitePurple);
        textureHashMap.put(keyArray.get(13),textureSquaresWhiteRed);
        textureHashMap.put(keyArray.get(14),textureTmntBlue);
        textureHashMap.put(keyArray.get(15),textureTmntOrange);
        textureHashMap.put(keyArray.get(16),textureTmntPurple);
        textureHashMap.put(keyArray.get(17),textureTmntRed);
        textureHashMap.put(keyArray.get(18),textureYingYangBlack);
        textureHashMap.put(keyArray.get(19),textureYingYangGreen);
        textureHashMap.put(keyArray.get(20),textureYingYangPurple);
        textureHashMap.put(keyArray.get(21),textureYingYangRed);
        textureHashMap.put(keyArray.get(22),textureBronzeGrad);
        textureHashMap.put(keyArray.get(23),textureSilverGrad);
        textureHashMap.put(keyArray.get(24),textureGoldenGrad);
    }

    /**
     * The first run writes true under "ninja" and false under the first-time flag, then flushes so
     * both persist. Later launches skip the block, so an owned flag is never reset here.
     */
    private static void setUpPreferences(){
        Preferences booleanTexturePreferences = Gdx.app.getPreferences(texturePreference);

        // On first launch the first texture is unlocked
        if(booleanTexturePreferences.getBoolean(firstTimePreferences, true)){
            booleanTexturePreferences.putBoolean(keyArray.get(0), true);
            booleanTexturePreferences.putBoolean(firstTimePreferences, false);
            booleanTexturePreferences.flush();
        }

    }

    /**
     * i must be between 0 and 24. Outside that range, ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public static Texture getTextureInIndex(int i){
        return textureHashMap.get(keyArray.get(i));
    }

    /**
     * getBoolean without a default returns false for an unset key, so any skin never unlocked
     * reads as not owned.
     */
    public static boolean hasTexture(int currentSelection){
        Preferences textures = Gdx.app.getPreferences(texturePreference);
        return textures.getBoolean(keyArray.get(currentSelection));
    }

    /**
     * Same check as hasTexture, but for the index in currentTextureSelectedInArray.
     */
    public static boolean hasCurrentTexture(){
        Preferences textures = Gdx.app.getPreferences(texturePreference);
        return textures.getBoolean(keyArray.get(currentTextureSelectedInArray));
    }

    public static Texture getCurrentSelectionTexture(){
        return textureHashMap.get(keyArray.get(currentTextureSelectedInArray));
    }
    /**
     * Returns the texture at currentUsedTextureInArray, which can differ from the selection index
     * once either is reassigned.
     */
    public static Texture getChosenTexture(){
        return textureHashMap.get(keyArray.get(currentUsedTextureInArray));
    }

    /**
     * The order is required: textures and the texture map need keyArray, and setUpPreferences
     * reads keyArray.get(0). The prices are independent of the other steps. Calling this twice
     * loads a fresh set of Textures over the old ones.
     */
    protected static void setUpEverything(){
        setUpKeyArrayList();
        setUpTextures();
        setUpTextureHashMap();
        setUpPreferences();
        setUpPricesHashMap();
    }

    /**
     * Returns the shared map itself, so any change a caller makes affects every other user.
     */
    public static HashMap<String, Texture> getTexturesHashMap(){
        return textureHashMap;
    }

    /**
     * Returns the live key list, whose order is the index scheme used throughout the class.
     */
    public static ArrayList<String> getKeysList(){
        return keyArray;
    }

    /**
     * The returned map is the shared one, so callers should only read from it.
     */
    public static HashMap<String, String> getPriceHashMap(){
        return priceHashMap;
    }

    /**
     * Counts the owned flags at indices 0 up to the texture map's size. On a fresh install only
     * the first-launch unlock is set, so the result is 1.
     */
    public static int TexturesCollected(){
        int collected = 0;
        Preferences textures = Gdx.app.getPreferences(texturePreference);
        for(int i=0; i<textureHashMap.size(); i++){
            boolean currentTextureBoolean = textures.getBoolean(keyArray.get(i));
            if(currentTextureBoolean)
                collected++;
        }
        return collected;
    }

    /**
     * Disposes each texture by index but leaves the map entries in place, so any getter called
     * afterwards returns a disposed Texture.
     */
    public static void dispose(){
        for(int i=0; i<amountOfPlayerTextures; i++){
            textureHashMap.get(keyArray.get(i)).dispose();
        }
    }
}
