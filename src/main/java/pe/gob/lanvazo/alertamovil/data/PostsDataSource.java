/*
 * Stores news posts in the SQLite post table defined by DatabaseHelper and reads them back as Post
 * objects. open must be called before any other method, because it sets the database field that
 * every query and delete uses, and close releases it through the helper. createPost turns a JSON
 * post into a row, inserts it and then reads that row back, so the returned Post carries the
 * generated _id. getAllPosts and createPost both map rows through cursorToPost, which reads
 * columns by position.
 */
package pe.gob.lanvazo.alertamovil.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pe.gob.lanvazo.alertamovil.db.DatabaseHelper;
import pe.gob.lanvazo.alertamovil.models.Post;

public class PostsDataSource {
	
	  private SQLiteDatabase database;
	  private DatabaseHelper dbHelper;
	  /**
	   * The order here fixes the cursor indexes 0 to 7 that cursorToPost reads, so reordering or
	   * inserting a column shifts every field it sets.
	   */
	  private String[] allColumns = { DatabaseHelper.POST_COLUMN_ID, DatabaseHelper.POST_COLUMN_POST_ID,
			  										DatabaseHelper.POST_COLUMN_TITLE, 
			  										DatabaseHelper.POST_COLUMN_AUTHOR,
				         							DatabaseHelper.POST_COLUMN_CONTENT,
				         							DatabaseHelper.POST_COLUMN_THUMBNAIL,
				         							DatabaseHelper.POST_COLUMN_FEATURED,
				         							DatabaseHelper.POST_COLUMN_PERMALINK};

	  public PostsDataSource(Context context) {
	    dbHelper = new DatabaseHelper(context);
	  }

	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  /**
	   * 
	   * This creates a new Post object, and adds it to the database
	   * @throws JSONException 
	   */
	  public Post createPost(JSONObject post_json) throws JSONException {
		  ContentValues values = new ContentValues();

		  String title = post_json.getString("title");
		  // Html.fromHtml strips tags and decodes entities, so a title "A &amp; B" is stored as "A
		  // & B". Thumbnail, featured and permalink are stored unchanged. Any missing key makes
		  // getString or getInt throw JSONException before anything is inserted.
		  title = Html.fromHtml(title).toString();
		  String author = post_json.getString("author");
		  author = Html.fromHtml(author).toString();
		  String thumbnail = post_json.getString("thumbnail");
		  String featured = post_json.getString("featured");
		  String content = post_json.getString("content");
		  content = Html.fromHtml(content).toString();
		  String permalink = post_json.getString("permalink");
		  
		  Integer post_id = post_json.getInt("id");

		  values.put(DatabaseHelper.POST_COLUMN_TITLE, title);
		  values.put(DatabaseHelper.POST_COLUMN_AUTHOR, author);
		  values.put(DatabaseHelper.POST_COLUMN_THUMBNAIL, thumbnail);
		  values.put(DatabaseHelper.POST_COLUMN_FEATURED, featured);
		  values.put(DatabaseHelper.POST_COLUMN_CONTENT, content);
		  values.put(DatabaseHelper.POST_COLUMN_POST_ID, post_id);
		  values.put(DatabaseHelper.POST_COLUMN_PERMALINK, permalink);

		  long insertId = database.insert(DatabaseHelper.TABLE_POST, null, values);
		  
		  // Reading the row back by its new _id returns the stored values together with the local
		  // id that deletePost later matches on.
		  Cursor cursor = database.query(DatabaseHelper.TABLE_POST, allColumns, DatabaseHelper.POST_COLUMN_ID + " = " + insertId, null, null, null, null);

		  cursor.moveToFirst();
		  Post newPost = cursorToPost(cursor);
		  cursor.close();

		  return newPost;
	  }

	  public void deletePost(Post post) {
		  long id = post.getId();
		  // Deletes by the local _id set at insert time, not by the remote post_id.
		  database.delete(DatabaseHelper.TABLE_POST, DatabaseHelper.POST_COLUMN_ID + " = " + id, null);
	  }
	  
	  public void clearPosts() {
		  // AUTOINCREMENT ids start at 1, so this condition matches every row and empties the
		  // table.
		  database.delete(DatabaseHelper.TABLE_POST, DatabaseHelper.POST_COLUMN_ID + ">0", null);
	  }
	  
	  public long getNumberOfPosts() {
		  // Counts rows in SQLite without loading them into Post objects.
		  return DatabaseUtils.queryNumEntries(database, DatabaseHelper.TABLE_POST);
	  }

	  public ArrayList<Post> getAllPosts() {

		  ArrayList<Post> posts = new ArrayList<Post>();
	
		  Cursor cursor = database.query(DatabaseHelper.TABLE_POST, allColumns, null, null, null, null, null);
	
		  // On an empty table moveToFirst fails and the cursor is already after the last row, so
		  // the loop is skipped and an empty list is returned.
		  cursor.moveToFirst();
		  while (!cursor.isAfterLast()) {
			  Post post = cursorToPost(cursor);
			  posts.add(post);
			  cursor.moveToNext();
		  }
		  // Make sure to close the cursor
		  cursor.close();
		  
		  return posts;
	  }

	  private Post cursorToPost(Cursor cursor) {
	    Post post = new Post();
	    post.setId(cursor.getLong(0));
	    post.setPostId(cursor.getInt(1));
	    post.setTitle(cursor.getString(2));
	    post.setAuthor(cursor.getString(3));
	    post.setContent(cursor.getString(4));
	    post.setThumbnail(cursor.getString(5));
	    post.setFeatured(cursor.getString(6));
	    post.setPermalink(cursor.getString(7));
	    return post;
	  }
	  
	}
