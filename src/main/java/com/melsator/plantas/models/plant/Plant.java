/*
 * Holds one plant record as a flat set of mostly text attributes, plus a few counts, flags, nested
 * objects and lists, and lets Android pass it between components as a Parcelable. writeToParcel
 * and the Parcel constructor form a pair: each handles the fields in one fixed sequence, and
 * reading only works if that sequence and each value's encoding match exactly. Nullable Integer
 * counts travel as plain ints, so a null arrives as 0 on the far side. Three getters also turn
 * null into 0, so callers see the same value before and after a round trip. Apart from
 * getAnalyticsName, the other accessors are plain reads and writes with no validation.
 */
package com.melsator.plantas.models.plant;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsator.plantas.models.cart.Money;
import com.melsator.plantas.models.client.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields map one to one onto parcel slots. Adding a field means adding it to both writeToParcel
 * and the Parcel constructor at the same position; otherwise every later field reads shifted data.
 */
public class Plant implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when it rebuilds Plant objects from a Parcel,
     * so it must stay public, static and named exactly this.
     */
    public static final Creator<Plant> CREATOR = new Creator<Plant>() {
        @Override
        public Plant createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which must consume the parcel in the
            // same order that writeToParcel produced it.
            return new Plant(in);
        }

        @Override
        public Plant[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new Plant[size];
        }
    };

    /**
     * A boxed Long so that an absent id can stay null. It is the only field sent with writeValue,
     * which keeps that null across a parcel round trip.
     */
    private Long especie_id;
    private String especie_categoria;
    private String especie_subCategoria;
    private String especie_familia;
    private String especie_genero;
    private String especie_especie;
    private String especie_variedad;
    private String especie_nombre;
    private String especie_tipoDePlantas;
    private String especie_epoca;
    private String especie_caracteristica;
    private String especie_altura;
    private String especie_diametro;
    private String especie_forma;
    private String especie_epocaCosechaChile;
    private String especie_epocaFloracionChile;
    private String especie_polinizantes;
    private String especie_epocaSiembra;
    private String especie_colorFruto;
    private String especie_colorHoja;
    private String especie_calibreFruto;
    private String especie_formaFruto;
    private String especie_pesoFruto;
    private String especie_usos;
    private String especie_epocaBrotacion;
    private String especie_colorPulpa;
    private String especie_rendimiento;
    private String especie_precocidad;
    private String especie_densidadFoliar;
    private String especie_vigor;
    private String especie_tipoSuelo;
    private String especie_velocidad;
    private String especie_habitoCrecimiento;
    private String especie_alturaCorte;
    private String especie_resistenciaTrafico;
    private String especie_necesidadLuz;
    /**
     * Boxed and nullable here, but parcelled as a bare int. An instance rebuilt from a parcel
     * therefore always holds a non-null value, which is 0 where the sender had null.
     */
    private Integer light_quantity;
    private String especie_necesidadRiego;
    /**
     * Uses the same encoding as light_quantity: it can be null in memory, becomes 0 after a parcel
     * round trip, and its getter does not turn null into 0.
     */
    private Integer quantity_water;
    private String especie_diametroFlor;
    private String especie_ph;
    private String especie_clima;
    private String especie_origen;
    private String especie_feminizada;
    private String especie_zonaClimatica;
    private String especie_periodoFloracion;
    private String especie_tiempoFloracion;
    private String especie_sativaIndica;
    private String especie_autor;
    private String recommendations;
    private String cautions;
    private String curiosities;
    private String tips;
    private String data;
    private String others;
    /**
     * Like the other three list fields, this reference is stored and returned as is, so any code
     * holding it sees later changes made through it.
     */
    private List<ExtraData> extras;
    private String especie_foto1;
    private String especie_foto2;
    private String especie_foto3;
    private String especie_foto4;
    /**
     * A nested Parcelable, written with writeParcelable and read back with CategoryLogo's class
     * loader.
     */
    private CategoryLogo category;
    /**
     * recommended_products, preparations and cart share one rule. The field may be null, but both
     * the getter and writeToParcel substitute 0 for null, so callers never see null through those
     * paths.
     */
    private Integer recommended_products;
    /**
     * Stored separately from recommended_products, and nothing here keeps the flag and the count
     * in agreement. As a primitive it is false until it is set.
     */
    private boolean has_products;
    private Integer preparations;
    private boolean has_preparations;
    private Integer cart;
    private List<Money> monies;
    private List<PlantGeoPlant> geo;
    private String audio_url;
    private String preparations_url;
    private List<DynamicField> dynamic_fields;
    /**
     * A nested Parcelable and the last slot in the parcel layout; both the writer and the reader
     * end with it.
     */
    private Client client;

    /**
     * Leaves every reference field null and both booleans false. The three getters that turn null
     * into 0 still return 0 on such an instance.
     */
    public Plant() {
    }

    // The second int and String and the third int are accepted but not stored.
    public Plant(int especie_id, String especie_nombre, String especie_familia, String especie_genero,
                 String especie_foto1, int unusedNumber, String unusedText, int unusedOtherNumber,
                 String especie_variedad) {

        // Widening an int to a long is exact, so any int id, for example -5 or 2147483647, is
        // stored unchanged. Every field this constructor does not name stays null or false.
        this.especie_id = (long) especie_id;
        this.especie_nombre = especie_nombre;
        this.especie_familia = especie_familia;
        this.especie_genero = especie_genero;
        // foto1 is the only photo slot this constructor fills; foto2 to foto4 stay null.
        this.especie_foto1 = especie_foto1;
        this.especie_variedad = especie_variedad;
    }

    /**
     * Reads in exactly the order that writeToParcel writes. A single missing, extra or reordered
     * read shifts every later field, so text can land in the wrong attribute or the read can fail
     * partway through.
     */
    protected Plant(Parcel in) {
        // readValue pairs with writeValue and returns null when null was written, so the id keeps
        // its nullability, unlike the Integer counts.
        especie_id = (Long) in.readValue(Long.class.getClassLoader());
        especie_categoria = in.readString();
        especie_subCategoria = in.readString();
        especie_familia = in.readString();
        especie_genero = in.readString();
        especie_especie = in.readString();
        especie_variedad = in.readString();
        especie_nombre = in.readString();
        especie_tipoDePlantas = in.readString();
        especie_epoca = in.readString();
        especie_caracteristica = in.readString();
        especie_altura = in.readString();
        especie_diametro = in.readString();
        especie_forma = in.readString();
        especie_epocaCosechaChile = in.readString();
        especie_epocaFloracionChile = in.readString();
        especie_polinizantes = in.readString();
        especie_epocaSiembra = in.readString();
        especie_colorFruto = in.readString();
        especie_colorHoja = in.readString();
        especie_calibreFruto = in.readString();
        especie_formaFruto = in.readString();
        especie_pesoFruto = in.readString();
        especie_usos = in.readString();
        especie_epocaBrotacion = in.readString();
        especie_colorPulpa = in.readString();
        especie_rendimiento = in.readString();
        especie_precocidad = in.readString();
        especie_densidadFoliar = in.readString();
        especie_vigor = in.readString();
        especie_tipoSuelo = in.readString();
        especie_velocidad = in.readString();
        especie_habitoCrecimiento = in.readString();
        especie_alturaCorte = in.readString();
        especie_resistenciaTrafico = in.readString();
        especie_necesidadLuz = in.readString();
        // readInt yields a primitive that is then autoboxed, so this field is never null after
        // unparcelling.
        light_quantity = in.readInt();
        especie_necesidadRiego = in.readString();
        quantity_water = in.readInt();
        especie_diametroFlor = in.readString();
        especie_ph = in.readString();
        especie_clima = in.readString();
        especie_origen = in.readString();
        especie_feminizada = in.readString();
        especie_zonaClimatica = in.readString();
        especie_periodoFloracion = in.readString();
        especie_tiempoFloracion = in.readString();
        especie_sativaIndica = in.readString();
        especie_autor = in.readString();
        recommendations = in.readString();
        cautions = in.readString();
        curiosities = in.readString();
        tips = in.readString();
        data = in.readString();
        others = in.readString();
        // A fresh list is created before readList fills it. All four list fields are therefore
        // non-null after unparcelling, even though an instance built directly may hold nulls.
        extras = new ArrayList<>();
        in.readList(extras, ExtraData.class.getClassLoader());
        especie_foto1 = in.readString();
        especie_foto2 = in.readString();
        especie_foto3 = in.readString();
        especie_foto4 = in.readString();
        // readParcelable pairs with the writer's writeParcelable and needs CategoryLogo's class
        // loader to locate that type's CREATOR.
        category = in.readParcelable(CategoryLogo.class.getClassLoader());
        recommended_products = in.readInt();
        // Booleans travel as one byte, and any non-zero byte reads as true, which matches the 1 or
        // 0 the writer emits.
        has_products = in.readByte() != 0;
        preparations = in.readInt();
        has_preparations = in.readByte() != 0;
        // As with recommended_products and preparations, a null cart was sent as 0, so the rebuilt
        // instance stores 0 rather than null.
        cart = in.readInt();
        monies = new ArrayList<>();
        in.readList(monies, Money.class.getClassLoader());
        geo = new ArrayList<>();
        in.readList(geo, PlantGeoPlant.class.getClassLoader());
        // readString returns null wherever writeString wrote null, so the URL and text fields keep
        // their nulls across the round trip.
        audio_url = in.readString();
        preparations_url = in.readString();
        dynamic_fields = new ArrayList<>();
        in.readList(dynamic_fields, DynamicField.class.getClassLoader());
        // Client is read last because writeToParcel writes it last.
        client = in.readParcelable(Client.class.getClassLoader());
    }

    /**
     * May return null, unlike the count getters. The parcel path keeps a null id null.
     */
    public Long getEspecie_id() {
        return especie_id;
    }

    public void setEspecie_id(Long especie_id) {
        this.especie_id = especie_id;
    }

    public String getEspecie_categoria() {
        return especie_categoria;
    }

    public void setEspecie_categoria(String especie_categoria) {
        this.especie_categoria = especie_categoria;
    }

    public String getEspecie_subCategoria() {
        return especie_subCategoria;
    }

    public void setEspecie_subCategoria(String especie_subCategoria) {
        this.especie_subCategoria = especie_subCategoria;
    }

    public String getEspecie_familia() {
        return especie_familia;
    }

    public void setEspecie_familia(String especie_familia) {
        this.especie_familia = especie_familia;
    }

    public String getEspecie_genero() {
        return especie_genero;
    }

    public void setEspecie_genero(String especie_genero) {
        this.especie_genero = especie_genero;
    }

    public String getEspecie_especie() {
        return especie_especie;
    }

    public void setEspecie_especie(String especie_especie) {
        this.especie_especie = especie_especie;
    }

    public String getEspecie_variedad() {
        return especie_variedad;
    }

    public void setEspecie_variedad(String especie_variedad) {
        this.especie_variedad = especie_variedad;
    }

    public String getEspecie_nombre() {
        return especie_nombre;
    }

    public void setEspecie_nombre(String especie_nombre) {
        this.especie_nombre = especie_nombre;
    }

    public String getEspecie_tipoDePlantas() {
        return especie_tipoDePlantas;
    }

    public void setEspecie_tipoDePlantas(String especie_tipoDePlantas) {
        this.especie_tipoDePlantas = especie_tipoDePlantas;
    }

    public String getEspecie_epoca() {
        return especie_epoca;
    }

    public void setEspecie_epoca(String especie_epoca) {
        this.especie_epoca = especie_epoca;
    }

    public String getEspecie_caracteristica() {
        return especie_caracteristica;
    }

    public void setEspecie_caracteristica(String especie_caracteristica) {
        this.especie_caracteristica = especie_caracteristica;
    }

    public String getEspecie_altura() {
        return especie_altura;
    }

    public void setEspecie_altura(String especie_altura) {
        this.especie_altura = especie_altura;
    }

    public String getEspecie_diametro() {
        return especie_diametro;
    }

    public void setEspecie_diametro(String especie_diametro) {
        this.especie_diametro = especie_diametro;
    }

    public String getEspecie_forma() {
        return especie_forma;
    }

    public void setEspecie_forma(String especie_forma) {
        this.especie_forma = especie_forma;
    }

    public String getEspecie_epocaCosechaChile() {
        return especie_epocaCosechaChile;
    }

    public void setEspecie_epocaCosechaChile(String especie_epocaCosechaChile) {
        this.especie_epocaCosechaChile = especie_epocaCosechaChile;
    }

    public String getEspecie_epocaFloracionChile() {
        return especie_epocaFloracionChile;
    }

    public void setEspecie_epocaFloracionChile(String especie_epocaFloracionChile) {
        this.especie_epocaFloracionChile = especie_epocaFloracionChile;
    }

    public String getEspecie_polinizantes() {
        return especie_polinizantes;
    }

    public void setEspecie_polinizantes(String especie_polinizantes) {
        this.especie_polinizantes = especie_polinizantes;
    }

    public String getEspecie_epocaSiembra() {
        return especie_epocaSiembra;
    }

    public void setEspecie_epocaSiembra(String especie_epocaSiembra) {
        this.especie_epocaSiembra = especie_epocaSiembra;
    }

    public String getEspecie_colorFruto() {
        return especie_colorFruto;
    }

    public void setEspecie_colorFruto(String especie_colorFruto) {
        this.especie_colorFruto = especie_colorFruto;
    }

    public String getEspecie_colorHoja() {
        return especie_colorHoja;
    }

    public void setEspecie_colorHoja(String especie_colorHoja) {
        this.especie_colorHoja = especie_colorHoja;
    }

    public String getEspecie_calibreFruto() {
        return especie_calibreFruto;
    }

    public void setEspecie_calibreFruto(String especie_calibreFruto) {
        this.especie_calibreFruto = especie_calibreFruto;
    }

    public String getEspecie_formaFruto() {
        return especie_formaFruto;
    }

    public void setEspecie_formaFruto(String especie_formaFruto) {
        this.especie_formaFruto = especie_formaFruto;
    }

    public String getEspecie_pesoFruto() {
        return especie_pesoFruto;
    }

    public void setEspecie_pesoFruto(String especie_pesoFruto) {
        this.especie_pesoFruto = especie_pesoFruto;
    }

    public String getEspecie_usos() {
        return especie_usos;
    }

    public void setEspecie_usos(String especie_usos) {
        this.especie_usos = especie_usos;
    }

    public String getEspecie_epocaBrotacion() {
        return especie_epocaBrotacion;
    }

    public void setEspecie_epocaBrotacion(String especie_epocaBrotacion) {
        this.especie_epocaBrotacion = especie_epocaBrotacion;
    }

    public String getEspecie_colorPulpa() {
        return especie_colorPulpa;
    }

    public void setEspecie_colorPulpa(String especie_colorPulpa) {
        this.especie_colorPulpa = especie_colorPulpa;
    }

    public String getEspecie_rendimiento() {
        return especie_rendimiento;
    }

    public void setEspecie_rendimiento(String especie_rendimiento) {
        this.especie_rendimiento = especie_rendimiento;
    }

    public String getEspecie_precocidad() {
        return especie_precocidad;
    }

    public void setEspecie_precocidad(String especie_precocidad) {
        this.especie_precocidad = especie_precocidad;
    }

    public String getEspecie_densidadFoliar() {
        return especie_densidadFoliar;
    }

    public void setEspecie_densidadFoliar(String especie_densidadFoliar) {
        this.especie_densidadFoliar = especie_densidadFoliar;
    }

    public String getEspecie_vigor() {
        return especie_vigor;
    }

    public void setEspecie_vigor(String especie_vigor) {
        this.especie_vigor = especie_vigor;
    }

    public String getEspecie_tipoSuelo() {
        return especie_tipoSuelo;
    }

    public void setEspecie_tipoSuelo(String especie_tipoSuelo) {
        this.especie_tipoSuelo = especie_tipoSuelo;
    }

    public String getEspecie_velocidad() {
        return especie_velocidad;
    }

    public void setEspecie_velocidad(String especie_velocidad) {
        this.especie_velocidad = especie_velocidad;
    }

    public String getEspecie_habitoCrecimiento() {
        return especie_habitoCrecimiento;
    }

    public void setEspecie_habitoCrecimiento(String especie_habitoCrecimiento) {
        this.especie_habitoCrecimiento = especie_habitoCrecimiento;
    }

    public String getEspecie_alturaCorte() {
        return especie_alturaCorte;
    }

    public void setEspecie_alturaCorte(String especie_alturaCorte) {
        this.especie_alturaCorte = especie_alturaCorte;
    }

    public String getEspecie_resistenciaTrafico() {
        return especie_resistenciaTrafico;
    }

    public void setEspecie_resistenciaTrafico(String especie_resistenciaTrafico) {
        this.especie_resistenciaTrafico = especie_resistenciaTrafico;
    }

    public String getEspecie_necesidadLuz() {
        return especie_necesidadLuz;
    }

    public void setEspecie_necesidadLuz(String especie_necesidadLuz) {
        this.especie_necesidadLuz = especie_necesidadLuz;
    }

    /**
     * Returns the raw field, so callers must handle null on an instance built directly, but will
     * see 0 on one rebuilt from a parcel.
     */
    public Integer getLight_quantity() {
        return light_quantity;
    }

    /**
     * Accepts null; writeToParcel later sends a null here as 0.
     */
    public void setLight_quantity(Integer light_quantity) {
        this.light_quantity = light_quantity;
    }

    public String getEspecie_necesidadRiego() {
        return especie_necesidadRiego;
    }

    public void setEspecie_necesidadRiego(String especie_necesidadRiego) {
        this.especie_necesidadRiego = especie_necesidadRiego;
    }

    public Integer getQuantity_water() {
        return quantity_water;
    }

    public void setQuantity_water(Integer quantity_water) {
        this.quantity_water = quantity_water;
    }

    public String getEspecie_diametroFlor() {
        return especie_diametroFlor;
    }

    public void setEspecie_diametroFlor(String especie_diametroFlor) {
        this.especie_diametroFlor = especie_diametroFlor;
    }

    public String getEspecie_ph() {
        return especie_ph;
    }

    public void setEspecie_ph(String especie_ph) {
        this.especie_ph = especie_ph;
    }

    public String getEspecie_clima() {
        return especie_clima;
    }

    public void setEspecie_clima(String especie_clima) {
        this.especie_clima = especie_clima;
    }

    public String getEspecie_origen() {
        return especie_origen;
    }

    public void setEspecie_origen(String especie_origen) {
        this.especie_origen = especie_origen;
    }

    public String getEspecie_feminizada() {
        return especie_feminizada;
    }

    public void setEspecie_feminizada(String especie_feminizada) {
        this.especie_feminizada = especie_feminizada;
    }

    public String getEspecie_zonaClimatica() {
        return especie_zonaClimatica;
    }

    public void setEspecie_zonaClimatica(String especie_zonaClimatica) {
        this.especie_zonaClimatica = especie_zonaClimatica;
    }

    public String getEspecie_periodoFloracion() {
        return especie_periodoFloracion;
    }

    public void setEspecie_periodoFloracion(String especie_periodoFloracion) {
        this.especie_periodoFloracion = especie_periodoFloracion;
    }

    public String getEspecie_tiempoFloracion() {
        return especie_tiempoFloracion;
    }

    public void setEspecie_tiempoFloracion(String especie_tiempoFloracion) {
        this.especie_tiempoFloracion = especie_tiempoFloracion;
    }

    public String getEspecie_sativaIndica() {
        return especie_sativaIndica;
    }

    public void setEspecie_sativaIndica(String especie_sativaIndica) {
        this.especie_sativaIndica = especie_sativaIndica;
    }

    public String getEspecie_autor() {
        return especie_autor;
    }

    public void setEspecie_autor(String especie_autor) {
        this.especie_autor = especie_autor;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    public String getCautions() {
        return cautions;
    }

    public void setCautions(String cautions) {
        this.cautions = cautions;
    }

    public String getCuriosities() {
        return curiosities;
    }

    public void setCuriosities(String curiosities) {
        this.curiosities = curiosities;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's additions change this plant's
     * list. The same holds for getMonies, getGeo and getDynamic_fields.
     */
    public List<ExtraData> getExtras() {
        return extras;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setExtras(List<ExtraData> extras) {
        this.extras = extras;
    }

    public String getEspecie_foto1() {
        return especie_foto1;
    }

    public void setEspecie_foto1(String especie_foto1) {
        this.especie_foto1 = especie_foto1;
    }

    public String getEspecie_foto2() {
        return especie_foto2;
    }

    public void setEspecie_foto2(String especie_foto2) {
        this.especie_foto2 = especie_foto2;
    }

    public String getEspecie_foto3() {
        return especie_foto3;
    }

    public void setEspecie_foto3(String especie_foto3) {
        this.especie_foto3 = especie_foto3;
    }

    public String getEspecie_foto4() {
        return especie_foto4;
    }

    public void setEspecie_foto4(String especie_foto4) {
        this.especie_foto4 = especie_foto4;
    }

    public CategoryLogo getCategory() {
        return category;
    }

    public void setCategory(CategoryLogo category) {
        this.category = category;
    }

    /**
     * Turns null into 0: with no value set it returns 0, and with 7 set it returns 7.
     * writeToParcel applies the same substitution, so the count reads the same before and after a
     * round trip.
     */
    public Integer getRecommended_products() {
        return recommended_products != null ? recommended_products : 0;
    }

    public void setRecommended_products(Integer recommended_products) {
        this.recommended_products = recommended_products;
    }

    /**
     * Follows the same null-to-0 rule as getRecommended_products.
     */
    public Integer getPreparations() {
        return preparations != null ? preparations : 0;
    }

    public void setPreparations(Integer preparations) {
        this.preparations = preparations;
    }

    /**
     * Not tied to getRecommended_products. A plant can report true with a count of 0, or false
     * with a positive count.
     */
    public boolean isHas_products() {
        return has_products;
    }

    public void setHas_products(boolean has_products) {
        this.has_products = has_products;
    }

    public boolean isHas_preparations() {
        return has_preparations;
    }

    public void setHas_preparations(boolean has_preparations) {
        this.has_preparations = has_preparations;
    }

    /**
     * Returns 0 when cart was never set or was set to null.
     */
    public Integer getCart() {
        return cart != null ? cart : 0;
    }

    /**
     * Accepts null, but getCart and writeToParcel both treat it as 0, so setting null and setting
     * 0 look the same to callers.
     */
    public void setCart(Integer cart) {
        this.cart = cart;
    }

    public List<Money> getMonies() {
        return monies;
    }

    public void setMonies(List<Money> monies) {
        this.monies = monies;
    }

    public List<PlantGeoPlant> getGeo() {
        return geo;
    }

    public void setGeo(List<PlantGeoPlant> geo) {
        this.geo = geo;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getPreparations_url() {
        return preparations_url;
    }

    public void setPreparations_url(String preparations_url) {
        this.preparations_url = preparations_url;
    }

    /**
     * After unparcelling this is always a list, possibly empty. On an instance built with either
     * public constructor it is null until setDynamic_fields runs.
     */
    public List<DynamicField> getDynamic_fields() {
        return dynamic_fields;
    }

    public void setDynamic_fields(List<DynamicField> dynamic_fields) {
        this.dynamic_fields = dynamic_fields;
    }

    /**
     * Joins the id and the name with one space, so id 12 and name Rosa give "12 Rosa". String
     * concatenation turns a null id or name into the text "null", as in "null Rosa", rather than
     * throwing.
     */
    public String getAnalyticsName() {
        return especie_id + " " + especie_nombre;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, and nothing written here
        // is one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the id with its type, so both null and non-null ids survive the round
        // trip. Every write below must keep the same position as its matching read in the Parcel
        // constructor.
        dest.writeValue(especie_id);
        // Strings, including nulls, are written with writeString and read back with readString at
        // the same slot.
        dest.writeString(especie_categoria);
        dest.writeString(especie_subCategoria);
        dest.writeString(especie_familia);
        dest.writeString(especie_genero);
        dest.writeString(especie_especie);
        dest.writeString(especie_variedad);
        dest.writeString(especie_nombre);
        dest.writeString(especie_tipoDePlantas);
        dest.writeString(especie_epoca);
        dest.writeString(especie_caracteristica);
        dest.writeString(especie_altura);
        dest.writeString(especie_diametro);
        dest.writeString(especie_forma);
        dest.writeString(especie_epocaCosechaChile);
        dest.writeString(especie_epocaFloracionChile);
        dest.writeString(especie_polinizantes);
        dest.writeString(especie_epocaSiembra);
        dest.writeString(especie_colorFruto);
        dest.writeString(especie_colorHoja);
        dest.writeString(especie_calibreFruto);
        dest.writeString(especie_formaFruto);
        dest.writeString(especie_pesoFruto);
        dest.writeString(especie_usos);
        dest.writeString(especie_epocaBrotacion);
        dest.writeString(especie_colorPulpa);
        dest.writeString(especie_rendimiento);
        dest.writeString(especie_precocidad);
        dest.writeString(especie_densidadFoliar);
        dest.writeString(especie_vigor);
        dest.writeString(especie_tipoSuelo);
        dest.writeString(especie_velocidad);
        dest.writeString(especie_habitoCrecimiento);
        dest.writeString(especie_alturaCorte);
        dest.writeString(especie_resistenciaTrafico);
        dest.writeString(especie_necesidadLuz);
        // The reader always expects an int here, so a null is written as 0.
        dest.writeInt(light_quantity != null ? light_quantity : 0);
        dest.writeString(especie_necesidadRiego);
        // quantity_water follows the same null-as-0 encoding as light_quantity.
        dest.writeInt(quantity_water != null ? quantity_water : 0);
        dest.writeString(especie_diametroFlor);
        dest.writeString(especie_ph);
        dest.writeString(especie_clima);
        dest.writeString(especie_origen);
        dest.writeString(especie_feminizada);
        dest.writeString(especie_zonaClimatica);
        dest.writeString(especie_periodoFloracion);
        dest.writeString(especie_tiempoFloracion);
        dest.writeString(especie_sativaIndica);
        dest.writeString(especie_autor);
        dest.writeString(recommendations);
        dest.writeString(cautions);
        dest.writeString(curiosities);
        dest.writeString(tips);
        dest.writeString(data);
        dest.writeString(others);
        // writeList records each element with its own type tag. That is why the reader can rebuild
        // ExtraData, Money, PlantGeoPlant and DynamicField elements when given their class
        // loaders.
        dest.writeList(extras);
        dest.writeString(especie_foto1);
        dest.writeString(especie_foto2);
        dest.writeString(especie_foto3);
        dest.writeString(especie_foto4);
        // flags is passed through, so the nested object receives the same write flags as this
        // plant.
        dest.writeParcelable(category, flags);
        dest.writeInt(recommended_products != null ? recommended_products : 0);
        // The flag takes one byte rather than an int, so the reader must use readByte at this same
        // slot.
        dest.writeByte((byte) (has_products ? 1 : 0));
        dest.writeInt(preparations != null ? preparations : 0);
        dest.writeByte((byte) (has_preparations ? 1 : 0));
        // Writes 0 for a null cart, matching getCart. A null cart therefore arrives as 0, and
        // getCart reports 0 on both sides.
        dest.writeInt(cart != null ? cart : 0);
        dest.writeList(monies);
        dest.writeList(geo);
        dest.writeString(audio_url);
        dest.writeString(preparations_url);
        dest.writeList(dynamic_fields);
        // This is the last slot. Anything appended after it must also be read after client in the
        // Parcel constructor.
        dest.writeParcelable(client, flags);
    }
}
