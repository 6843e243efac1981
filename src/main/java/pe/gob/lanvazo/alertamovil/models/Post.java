/*
 * Holds one stored post with plain setters and no checks; only title, thumbnail, content and
 * permalink have getters, which MainActivity reads to share a post, while id, postId, author and
 * featured can only be set.
 */
package pe.gob.lanvazo.alertamovil.models;

/**
 * A news post as stored by PostsDataSource.
 */
public class Post {

	private long id;
	private int postId;
	private String title;
	private String author;
	private String content;
	private String thumbnail;
	private String featured;
	private String permalink;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setFeatured(String featured) {
		this.featured = featured;
	}

	public String getPermalink() {
		return permalink;
	}

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}
}
