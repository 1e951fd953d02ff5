package com.calvolor.hunterlands;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.LocationStore;
import unnamed.Outbox;
import unnamed.RejectedHarvests;

/// J32–J34: harvest registration, harvest log and shooting cards, from the map's "Добыча" menu.
public class HuntingJobsTest extends AppTestBase {
    MapActivity activity;

    void open() throws Exception {
        signUp(app, "hunter@example.com", "Иван");
        grantLocation();
        activity = openMap();
    }

    /// Picks an item of the "Добыча" menu dialog and waits for the dialog it leads to.
    AlertDialog hunting(int item, String title) {
        ShadowToast.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_hunting));
        shadowOf(dialog("Добыча")).clickOnItem(item);
        return title == null ? null : dialog(title);
    }

    static ViewGroup form(AlertDialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    /// Card dialog: number field, then the "с" and "по" date buttons, each opening a date picker
    /// (an empty date keeps the picker's own, today).
    static void fillCard(AlertDialog card, String number, int[] from, int[] to) {
        ((EditText) form(card).getChildAt(0)).setText(number);
        for (int i = 1; i <= 2; i++) {
            int[] date = i == 1 ? from : to;
            if (date == null) continue;
            form(card).getChildAt(i).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            if (date.length == 3) picker.updateDate(date[0], date[1], date[2]);
            click(picker, BUTTON_POSITIVE);
        }
    }

    @Test
    public void registerHarvest() throws Exception {
        open();
        hunting(0, null);
        toast("Местоположение не определено — дождитесь сигнала GPS");
        feed(fix(55.83, 37.6));
        // No card valid today: the offer leads to a new card, valid until the picker's today.
        click(hunting(0, "Нет действующих карточек"), BUTTON_POSITIVE);
        AlertDialog card = dialog("Новая карточка");
        fillCard(card, "77-001", null, new int[0]);
        click(card, BUTTON_POSITIVE);
        toast("Карточка сохранена");

        AlertDialog harvest = hunting(0, "Регистрация добычи");
        ViewGroup lay = form(harvest);
        Spinner species = (Spinner) lay.getChildAt(3);
        assertEquals("Кабан", species.getAdapter().getItem(1));
        species.setSelection(1);
        ((EditText) lay.getChildAt(4)).setText("250");
        assertTrue(((TextView) lay.getChildAt(5)).getText().toString().endsWith("Место: 55.830000, 37.600000 ± 5 м"));
        click(harvest, BUTTON_POSITIVE);
        toast("Добыча зарегистрирована");
        JSONObject saved = ApiClient.request(app, "harvests_list").getJSONArray("harvests").getJSONObject(0);
        assertEquals("boar 100 77-001 Угодье «Северное»", saved.getString("species") + " " + saved.getInt("count") + " "
                + saved.getString("card_number") + " " + saved.getString("ground_name"));

        // The card ends before today on the server: the harvest is refused; once it is valid again,
        // the next one is reported as registered, not with the earlier refusal.
        long cardId = saved.getLong("card_id");
        ApiClient.request(app, "card_save", "id", cardId, "number", "77-001", "valid_to", "2020-01-01");
        click(hunting(0, "Регистрация добычи"), BUTTON_POSITIVE);
        toast("Сервер отклонил запись: Карточка № 77-001 не действует на дату добычи");
        ApiClient.request(app, "card_save", "id", cardId, "number", "77-001", "valid_to", "2099-01-01");
        // The refused sending synced the card as ended; the card list brings it back as valid.
        hunting(2, "Отстрелочные карточки").dismiss();
        click(hunting(0, "Регистрация добычи"), BUTTON_POSITIVE);
        toast("Добыча зарегистрирована");

        server.stop();
        click(hunting(0, "Регистрация добычи"), BUTTON_POSITIVE);
        toast("Добыча сохранена на телефоне и отправится при появлении связи");
        assertEquals(1, Outbox.getQueuedActions(app, "harvest", false).size());
        // The log offline: the queued harvest first, then the refused one; the queued one can be dropped.
        AlertDialog log = hunting(1, "Журнал (нет связи)");
        assertEquals(2, shadowOf(log).getItems().length);
        assertTrue(shadowOf(log).getItems()[0].toString().endsWith("Лось, карточка № 77-001\n⏳ не отправлено"));
        shadowOf(log).clickOnItem(0);
        click(dialog("Запись не отправлена"), BUTTON_NEGATIVE);
        toast("Запись удалена");
        assertEquals(0, Outbox.getQueuedActions(app, "harvest", false).size());
    }

    @Test
    public void harvestLog() throws Exception {
        open();
        long cardId = ApiClient.request(app, "card_save", "number", "77-001", "valid_to", "2099-12-31").getJSONArray("cards").getJSONObject(0).getLong("id");
        ApiClient.request(app, "harvest_add", "uid", "h1", "card_id", cardId, "species", "boar", "count", 2,
                "lat", 55.83, "lon", 37.6, "harvested_at", System.currentTimeMillis());
        // Queued on the phone with a species the server doesn't know: refused when the log sends it.
        Outbox.enqueue(app, "harvest", "harvest_add", "h2", LocationStore.buildJsonObject("uid", "h2", "card_id", cardId,
                "species", "dragon", "species_name", "Дракон", "count", 1, "lat", 55.0, "lon", 37.0,
                "harvested_at", System.currentTimeMillis(), "card_number", "77-001"));

        AlertDialog log = hunting(1, "Журнал добычи");
        CharSequence[] items = shadowOf(log).getItems();
        assertEquals(2, items.length);
        assertTrue(items[0].toString().endsWith("Дракон, карточка № 77-001\n✖ отклонено: Неизвестный вид дичи"));
        assertTrue(items[1].toString().endsWith("Кабан × 2, карточка № 77-001\nУгодье «Северное»"));

        shadowOf(log).clickOnItem(1);
        AlertDialog record = dialog("Кабан × 2, карточка № 77-001");
        assertTrue(message(record).contains("\nУгодье: Угодье «Северное»\nМесто: 55.830000, 37.600000"));
        click(record, BUTTON_NEGATIVE);
        toast("Запись отменена");
        log = hunting(1, "Журнал добычи");
        assertTrue(shadowOf(log).getItems()[1].toString().endsWith("\n✖ отменена"));
        shadowOf(log).clickOnItem(1);
        record = dialog("Кабан × 2, карточка № 77-001");
        assertTrue(message(record).endsWith("Запись отменена: ошибочная запись"));
        assertEquals(android.view.View.GONE, record.getButton(BUTTON_NEGATIVE).getVisibility());
        record.dismiss();

        // The refused harvest is dropped from its dialog.
        log = hunting(1, "Журнал добычи");
        shadowOf(log).clickOnItem(0);
        click(dialog("Запись отклонена сервером"), BUTTON_NEGATIVE);
        toast("Отклонённые записи убраны");
        assertEquals(0, RejectedHarvests.load(app).length());
    }

    @Test
    public void shootingCards() throws Exception {
        open();
        AlertDialog list = hunting(2, "Отстрелочные карточки");
        assertEquals("Карточек пока нет", message(list));
        click(list, BUTTON_POSITIVE);
        AlertDialog card = dialog("Новая карточка");
        fillCard(card, "77-001", new int[] {2020, 0, 5}, new int[] {2099, 2, 31});
        assertEquals("Действует с: 05.01.2020", ((TextView) form(card).getChildAt(1)).getText().toString());
        click(card, BUTTON_POSITIVE);
        toast("Карточка сохранена");

        list = hunting(2, "Отстрелочные карточки");
        assertEquals("[№ 77-001\nс 05.01.2020 по 31.03.2099 — действует]", Arrays.toString(shadowOf(list).getItems()));
        shadowOf(list).clickOnItem(0);
        card = dialog("Карточка № 77-001");
        fillCard(card, "77-002", null, new int[] {2098, 11, 1});
        click(card, BUTTON_POSITIVE);
        toast("Карточка сохранена");

        // A second card with the same number is refused by the server with its message.
        list = hunting(2, "Отстрелочные карточки");
        assertEquals("[№ 77-002\nс 05.01.2020 по 01.12.2098 — действует]", Arrays.toString(shadowOf(list).getItems()));
        click(list, BUTTON_POSITIVE);
        card = dialog("Новая карточка");
        fillCard(card, "77-002", null, new int[] {2099, 0, 1});
        click(card, BUTTON_POSITIVE);
        toast("Карточка с таким номером уже есть");

        list = hunting(2, "Отстрелочные карточки");
        shadowOf(list).clickOnItem(0);
        click(dialog("Карточка № 77-002"), BUTTON_NEUTRAL);
        toast("Карточка удалена");
        list = hunting(2, "Отстрелочные карточки");
        assertEquals("Карточек пока нет", message(list));
    }
}
