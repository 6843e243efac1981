/*
 * Checks PostsDataSource against the Robolectric database: each test opens a fresh datasource and
 * closes it afterwards, builds posts with post, and reads results either through the datasource's
 * own count and list or straight from the table through DatabaseHelper. Three rules are pinned
 * down: tags and entities in title, author and content become plain text; a post missing a field
 * throws and leaves nothing behind; and deleting one post keeps the others while clearing removes
 * all.
 */
package pe.gob.lanvazo.alertamovil.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.gob.lanvazo.alertamovil.db.DatabaseHelper;
import pe.gob.lanvazo.alertamovil.models.Post;

@RunWith(RobolectricTestRunner.class)
public class PostsDataSourceTest {

	private PostsDataSource datasource;

	@Before
	public void open() {
		datasource = new PostsDataSource(RuntimeEnvironment.getApplication());
		datasource.open();
	}

	@After
	public void close() {
		datasource.close();
	}

	private static JSONObject post(int id, String title) throws JSONException {
		// Author and content carry a tag, and the author an entity, so the reduction shows in
		// every reduced column; thumbnail, featured and permalink are plain.
		return new JSONObject().put("id", id).put("title", title).put("author", "<i>Ana</i> P&eacute;rez")
				.put("content", "<b>Hola</b> mundo").put("thumbnail", "t.png").put("featured", "f.png")
				.put("permalink", "http://www.site.example/" + id);
	}

	@Test
	public void titleAuthorAndContentAreReducedToText() throws Exception {
		datasource.createPost(post(1, "Campa&ntilde;a <b>Lima</b>"));
		// A second helper on the same application context reads the very table the datasource
		// wrote.
		Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().query(
				DatabaseHelper.TABLE_POST, new String[] { DatabaseHelper.POST_COLUMN_TITLE,
						DatabaseHelper.POST_COLUMN_AUTHOR, DatabaseHelper.POST_COLUMN_CONTENT },
				null, null, null, null, null);
		cursor.moveToFirst();
		assertEquals("Campaña Lima", cursor.getString(0));
		assertEquals("Ana Pérez", cursor.getString(1));
		assertEquals("Hola mundo", cursor.getString(2));
		cursor.close();
	}

	@Test
	public void postLackingAFieldIsNotStored() throws Exception {
		JSONObject post = post(1, "Sin enlace");
		post.remove("permalink");
		assertThrows(JSONException.class, () -> datasource.createPost(post));
		// The count of 0 shows the failure comes before anything is written.
		assertEquals(0, datasource.getNumberOfPosts());
	}

	@Test
	public void deleteRemovesOnlyItsPostAndClearEmptiesTheTable() throws Exception {
		Post first = datasource.createPost(post(1, "Uno"));
		datasource.createPost(post(2, "Dos"));
		assertEquals(2, datasource.getNumberOfPosts());
		datasource.deletePost(first);
		assertEquals(1, datasource.getNumberOfPosts());
		// The one post left must be the second, showing delete matched the first post's own row.
		assertEquals("Dos", datasource.getAllPosts().get(0).getTitle());
		datasource.clearPosts();
		assertEquals(0, datasource.getNumberOfPosts());
	}
}
